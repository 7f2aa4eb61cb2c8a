/*
 * Registration by phone number. The register button validates phone, verification code and
 * password, then calls LoginSystemManage.registerCommon and registers a RegisterLoginCallback
 * under LISTENER_TAG. On success the callback saves chat user info if it is not already known,
 * logs into chat, records forum data and an incomplete-registration state in UserUtils, and opens
 * sub-activity type 5. Code requests arrive through CustomVerCode's onRequestCode, which applies
 * the same phone check plus an SMS cooldown.
 */
package com.elneria.app.fm;

import com.elneria.app.library.utils.UserUtils;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.analytics.core.agent.StatisticsAgent;
import com.jq.commont.bean.BeanRegister_Item;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.CustomEditeText;
import com.elneria.app.dia.widget.CustomVerCode;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.ForumDataDto;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

import java.util.Timer;
import java.util.regex.Pattern;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_UserRegister_MobilePhone extends NomalFm implements CustomVerCode.OnCodeBackListener{
	
	private CustomEditeText phoneEditText;
	private CustomEditeText passwordEditText;
	private CustomEditeText codeEditText;
	
	CustomVerCode codeButton; 
	Timer countdownTimer = new Timer();
	int countdownSeconds = 60;
	int countdownTicks = 0;
	boolean isCountingDown = false;
	
	/**
	 * Zz_UserRegister_MobilePhone.class.getClass() is java.lang.Class, so the tag evaluates to
	 * "java.lang.Classregister_listener_tag".
	 */
	private static final String LISTENER_TAG = Zz_UserRegister_MobilePhone.class.getClass().getName()+"register_listener_tag";

	@Override
	public int getLayout() {
		return R.layout.zeze_register_user_account_password2;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		regListener(R.id.regist_btn);
		regListener(R.id.register_login_tv);
		bindViews();
		// Must run after bindViews, because codeButton is null until bindViews assigns it.
		bindCodeListener();
	}

	private void bindCodeListener() {
		codeButton.setOnCodeBackListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_UserRegister_MobilePhone");
	}

	private void bindViews() {
		phoneEditText = (CustomEditeText) findViewById(R.id.regist_phone_et);
		passwordEditText = (CustomEditeText) findViewById(R.id.regist_pwd_et);
		codeEditText = (CustomEditeText) findViewById(R.id.regist_vertify_code_content);
		codeButton = (CustomVerCode) findViewById(R.id.vertify_code_btn);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.regist_btn:
			// When isCountingDown is true, the button skips all validation and goes straight to
			// sub-activity type 5.
			if (isCountingDown) {
				openSubActivity(v, 5);
			} else {
				String phone = phoneEditText.getEdtiText();
				String password = passwordEditText.getEdtiText();
				String code = codeEditText.getEdtiText();
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.showToast("手机号不能为空");
				} else if (TextUtils.isEmpty(code)) {
					ToastUtil.showToast("验证码不能为空");
				} else if (!(code.length()==6) || !TextUtils.isDigitsOnly(code)) {
					ToastUtil.showToast("验证码为六个数字");
				} else {
					// The number needs 11 digits: a 1, then 3, 5 or 8, then nine more.
					// "13800000000" passes and "14800000000" fails on its second digit.
					if (!Pattern.compile("^[1][358][0-9]{9}$").matcher(phone).find()) {
						ToastUtil.showToast("请输入正确的手机号");
					} else if (TextUtils.isEmpty(password)) {
						ToastUtil.showToast("密码不能为空");
					} else {
						// Same 6–20 non-whitespace rule as the new-password screen.
						if (!Pattern.compile("(^[\\S]{6,20}$)").matcher(password).find()) {
							ToastUtil.showToast("密码为6-20的数字和字符");
						} else {
							registerAccount(v, phone, password, code);
							// The click event is logged only after every check has passed and the
							// request has gone out.
							EventAnalysisManager.getInstance(getActivity())
									.analysisRegist(EventContants.EventRegistType.REGIST_CLICK_REGIST);
						}
					}
				}
			}
			break;
		}
	}

	private void registerAccount(View v, String phone, String password, String code) {
		showMessage("正在注册");
		LoginSystemManage.getInstance(getActivity()).registerCommon(phone, password, code);
		// The result reaches RegisterLoginCallback through this listener, keyed by the
		// REGISTER_COMMON account type and LISTENER_TAG. It keeps the clicked view for the later
		// navigation.
		LoginSystemManage.getInstance(getActivity()).registerLoginListener(AccountDto.AccountType.REGISTER_COMMON,new RegisterLoginCallback(v), LISTENER_TAG);
	}

	class RegisterLoginCallback implements LoginStateMonitor.LoginMonitorCallback {
		private View anchorView;

		public RegisterLoginCallback(View anchorView) {
			this.anchorView = anchorView;
		}

		@Override
		public void monitorResult(Object response, Page page, int status) {
			// The response must be a ForumDataDto whose obj is a RegisterLoginItem. The casts here
			// and below throw ClassCastException otherwise.
			ForumDataDto forumDataDto = (ForumDataDto) response;
			String chatName = AccountManager.getInstance().getUser().getIm_user();
			// If the chat name already has stored user info, chat login runs directly. Otherwise
			// the registration item is first copied into a Bean_UserInfo and saved to the app
			// database. Both paths log in with the current account user.
			if (LoginSystemManage.getInstance(getActivity()).getUserInfo(chatName)!=null) {
				ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
			} else {
				Bean_UserInfo mcontacts = UserInfoGetUtils
						.copyUserInfo(((BeanRegister_Item.RegisterLoginItem) forumDataDto
								.getObj()));
				Zz_Application.getDatabase().save(mcontacts);
				ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
			}
			UserUtils.getInstance().setRegQuanziinfo(((BeanRegister_Item.RegisterLoginItem)forumDataDto.getObj()).getForumData());
			// Marks the registration as not yet complete and of COMMON type, alongside the forum
			// data just stored.
			UserUtils.getInstance().setRegComple(false);
			UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.COMMON);
			
			EventAnalysisManager.getInstance(getActivity())
					.analysisRegist(EventContants.EventRegistType.REGIST_SUCCESS);
			// The progress message is closed before navigating away.
			endMessage();
			Zz_UserRegister_MobilePhone.this.openSubActivity(anchorView, 5);
		}

		// 错误码......
		@Override
		public void monitorErrer(int errorCode, String msg) {
			// The codes are checked one by one. An unlisted code shows no toast but is still
			// logged as a failure, and the progress message still ends.
			if(errorCode == ErrorHandler.CODE_NUMBER_FORMAT){
				ToastUtil.showToast(getActivity().getResources().getString(R.string.number_format_error));
			}
			if(errorCode == ErrorHandler.CODE_NUMBER_REGISTERED){
				ToastUtil.showToast(getActivity().getResources().getString(R.string.number_registered));
			}
			if(errorCode == ErrorHandler.CODE_TERMS_ERROR){
				ToastUtil.showToast(getActivity().getResources().getString(R.string.package_errer_terms));
			}
			if(errorCode == ErrorHandler.CODE_NUMBER_ILLEGAL){
				ToastUtil.showToast(getActivity().getResources().getString(R.string.number_illegal));
			}
			if(errorCode == ErrorHandler.CODE_VERIFY_CODE_WRONG){
				ToastUtil.showToast(getActivity().getResources().getString(R.string.number_verification_code_errer));
			}
			// Server failure, no network and timeout all share one generic network toast.
			if(errorCode == ErrorHandler.CODE_SERVER_FAILED  || errorCode == ErrorHandler.CODE_NO_NETWORK  || errorCode == ErrorHandler.CODE_TIMEOUT ){
				ToastUtil.showToast("网络连接失败");
			}
			EventAnalysisManager.getInstance(getActivity())
					.analysisRegist(EventContants.EventRegistType.REGIST_FAIL,
							String.valueOf(errorCode));
			endMessage();
		}

	}

	/**
	 * 操作Zz_NomalActivity
	 */
	protected void openSubActivity(View v, int type) {
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		// Only type 8 adds key_form_reg=true; the calls in this class pass 5.
		if(type == 8){
			intent.putExtra("key_form_reg", true);
		}
		IntentUtils.setSubActivityType(intent, type);
		startActivity(intent);
		IntentUtils.startSubActivity(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_UserRegister_MobilePhone");
		// An already logged-in user has the host activity finished, yet the view-count event below
		// is still sent.
		if(AccountManager.getInstance().isLogin()){
			getActivity().finish();
		}
		EventAnalysisManager.getInstance(getActivity()).analysisRegist(EventContants.EventRegistType.REGIST_LOOK_COUNT);
	}
	
	@Override
	public boolean needLogin() {
		return true;
	}

	/**
	 * Called by CustomVerCode when a code is requested. It applies the same phone checks as
	 * registration, then the cooldown, then shows progress and requests the code through
	 * RegisterCodeCallback.
	 */
	@Override
	public void onRequestCode() {
		
		String phone = phoneEditText.getEdtiText();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast("手机号不能为空");
		} else {
			if (!Pattern.compile("^[1][358][0-9]{9}$").matcher(phone)
					.find()) {
				ToastUtil.showToast("请输入正确的手机号");
			} else {
				// During cooldown it returns early, with no progress message and no request.
				if(AccountManager.getInstance().isSmsCooldown()){
					ToastUtil.showToast("不要平繁刷短信哦");
					return;
				} else {
					showMessage("正在获取验证码");
					LoginSystemManage.getInstance(getActivity()).verificationCode(new RegisterCodeCallback(this), phone);
				}
			}
		}
	}
}
