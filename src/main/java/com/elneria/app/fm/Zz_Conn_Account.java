/*
 * Links the signed-in user to a phone-and-password account. Tapping the bind button checks that
 * both fields are filled, shows a progress message and sends a bind request through
 * LoginSystemManage. The same tap registers a BindLoginCallback under a fixed tag. On success the
 * callback marks the user logged in, makes sure a local profile exists, logs into chat, clears the
 * registration flags and closes the screen. On failure it reports the error code and dismisses the
 * progress message.
 */
package com.elneria.app.fm;

import com.elneria.app.library.utils.UserUtils;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jq.commont.bean.BeanRegister_Item;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MContants;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.CustomEditeText;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/** 关联账户界面 */
public class Zz_Conn_Account extends NomalFm {

	CustomEditeText phoneEdit;
	CustomEditeText passwordEdit;

	/**
	 * Fixed tag made from the class name plus a suffix, passed each time the bind listener is
	 * registered.
	 */
	private static final String bindListenerTag = Zz_Conn_Account.class.getName() + "Zz_Conn_Account_bind";

	/**
	 * Set by the caller before binding; it is handed unchanged to both bindAccount and the
	 * callback, so it stays null if the setter was never called.
	 */
	private Zz_RegIndexUserinfo.UserType userInfoCallback;
	public void setUserInfoCallback(Zz_RegIndexUserinfo.UserType userInfoCallback) {
		this.userInfoCallback = userInfoCallback;
	}

	@Override
	public boolean needLogin() {
		return true;
	}

	@Override
	public int getLayout() {
		return R.layout.zeze_register_conn_account2;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		phoneEdit = (CustomEditeText) findViewById(R.id.regist_phone_et);
		passwordEdit = (CustomEditeText) findViewById(R.id.regist_pwd_et);
		regListener(R.id.regist_btn);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.h.a.a.d_2.e().a(Zz_Conn_Account.class.getSimpleName());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.conn_back_account:
			getActivity().finish();
			break;
		case R.id.forgot_password:
			openSubActivity(v, 9);
			break;
		// 点击关联按钮
		case R.id.regist_btn:
			// These values are used only for the emptiness checks; bindAccount2 reads the fields
			// again, and only the password is trimmed there.
			String phone = phoneEdit.getEdtiText();
			String pwd = passwordEdit.getEdtiText();

			//如果帐号为空则提示
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast("用户名不能为空");
				break;
			}
			// 为空判断
			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.showToast("密码不能为空");
				break;
			}
			
			showMessage("正在关联账号");
			bindAccount2(v, phoneEdit.getEdtiText(), passwordEdit.getEdtiText().trim());
			break;
		}

	}

	/**
	 * 给当前账户绑定账号
	 * 
	 * @param v
	 * @param phone
	 * @param password
	 */
	private void bindAccount2(View v, String phone, String password) {
		// Sends the bind request with the QQ openid and token held in MContants; the outcome comes
		// back through the listener registered on the next line for the BIND_ACCOUNT type.
		LoginSystemManage.getInstance(getActivity()).bindAccount(userInfoCallback, phone,password, MContants.bind_qq_openid, MContants.bind_qq_token);
		LoginSystemManage.getInstance(getActivity()).registerLoginListener(AccountDto.AccountType.BIND_ACCOUNT, new BindLoginCallback(userInfoCallback), bindListenerTag);
	}

	
	/**
	 * 绑定登录回调
	 */
	class BindLoginCallback implements LoginStateMonitor.LoginMonitorCallback{
		private Zz_RegIndexUserinfo.UserType registerInfo;
		public BindLoginCallback(Zz_RegIndexUserinfo.UserType registerInfo) {
			this.registerInfo = registerInfo;
		}
		
		@Override
		public void monitorResult(Object data, Page page, int flag) {
			// Assumes the result is a RegisterLoginItem; any other type makes this cast throw
			// ClassCastException.
			BeanRegister_Item.RegisterLoginItem item = (BeanRegister_Item.RegisterLoginItem) data;
			LoginSystemManage.getInstance(getActivity()).setLoginState(true);

			String userId = AccountManager.getInstance().getUser().getIm_user();

			// If the local store already has a profile for the chat user id, chat login runs at
			// once; otherwise a profile is copied from the response and saved before the same chat
			// login.
			if(LoginSystemManage.getInstance(getActivity()).getUserInfo(userId)!= null){
				ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
			}else{
				Bean_UserInfo info = UserInfoGetUtils.copyUserInfo(item);
				//数据库存储用户信息
				Zz_Application.getDatabase().save(info);
				ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
			}

			boolean isSucess = true;
			// Marks registration as complete and clears any pending incomplete-registration type.
			UserUtils.getInstance().setRegComple(isSucess);
			UserUtils.getInstance().setUnRegCompleType(null);
			ToastUtil.showToast("关联成功");

			//统计关联账号成功
			EventAnalysisManager.getInstance(getActivity()).analysisGuide(EventContants.EventRegistGuideType.GUIDE_CONN_SUC);

			//通知 - 关联QQ账号成功
			NotifyObserver.getInstance().notifySingleObserver("qq_bind_success", null);
			// Closes the screen, runs the sub-screen exit transition, then dismisses the progress
			// message shown when binding started.
			getActivity().finish();
			IntentUtils.endSubActivity(getActivity());
			endMessage();
		}

		@Override
		public void monitorErrer(int code, String error) {
			// The screen stays open so the user can retry; only the progress message is dismissed.
			ErrorReporter.report(code);
			endMessage();
		}
		
	}
	
	/**
	 * 通过intent打开子界面
	 * 
	 * @param view
	 * @param subActivityType
	 */
	protected void openSubActivity(View view, int subActivityType) {
		// Every sub-screen opens inside Zz_NomalActivity and is chosen by the type number; the
		// forgot-password link passes 9.
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, subActivityType);
		startActivity(intent);
		IntentUtils.startSubActivity(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.h.a.a.d_2.e().b(Zz_Conn_Account.class.getSimpleName());
		// Hides the soft keyboard for both fields when leaving the screen.
		hideInput(phoneEdit.getEditTextView());
		hideInput(passwordEdit.getEditTextView());
	}

}
