/*
 * Second step of phone sign-up: the user enters the verification code and a password for the
 * number passed in the Intent. A LoginPresenter checks the code; on success this screen finishes
 * and opens MyDataEditionActivity with the phone, password and skipMain flag. A 60-second
 * ResendCountDownTimer, started in initData and again on each resend, keeps the resend button
 * disabled until it finishes, and onDestroy cancels it. The submit button stays unclickable until
 * CodeTextWatcher sees a non-empty code.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.listener.LoginPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;

/**
 * 注册验证码页面
 */
public class VerificationCodeActivity extends BaseActivity{

	/**
	 * 验证码结果编辑
	 */
	@ViewInject(id=R.id.register_code_edit)
	private EditText codeEdit;

	/**
	 * The password typed here is checked by checkPassword and passed on to the next screen.
	 */
	@ViewInject(id = R.id.register_password_edit)
	EditText passwordEdit;

	/**
	 * 发送按钮
	 */
	@ViewInject(id=R.id.register_code_send_but)
	private ActionProcessButton sendButton;

	/**
	 * 重新发送验证码按钮
	 */
	@ViewInject(id=R.id.register_resend_btn)
	private Button resendButton;

	/**
	 * 提示语句
	 */
	@ViewInject(id=R.id.register_code_hint)
	private TextView hintText;

	/**
	 * 计时类
	 */
	private ResendCountDownTimer resendTimer;

	/**
	 * 验证码注册Presenter
	 */
	private LoginPresenter codePresenter;

	/**
	 * 注册手机号
	 */
	private String phone;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 顶部导航条
	 */
	@ViewInject(id = R.id.register_titlecontaienr)
	private NavigationView titleBar;

	/**
	 * 是否显示跳过选择学院按钮
	 * 默认为 否
	 */
	private boolean skipMain = false;

	@Override
	public void initViews() {
		Intent intent = getIntent();
		// Without the phone extra, phone stays null, the hint keeps its layout text and skipMain
		// stays false.
		if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("register_code_intent_key"))){
			phone = intent.getStringExtra("register_code_intent_key");
			String hintPhone = phone;
			// Numbers longer than 10 characters have positions 3 to 6 masked, e.g. 12345678901
			// becomes 123****8901.
			if(hintPhone.length() > 10){
				hintPhone = hintPhone.substring(0,3)+"****"+hintPhone.substring(7,hintPhone.length());
			}
			// The colour and the masked number fill the format arguments of
			// send_verification_code, which is then parsed as HTML.
			hintText.setText(Html.fromHtml(getString(R.string.send_verification_code,"#16d393",hintPhone)));
			skipMain = intent.getBooleanExtra("isSkipMain", false);
		}

		// Submit starts disabled; CodeTextWatcher enables it once a code is typed.
		sendButton.setClickable(false);
		sendButton.setBackgroundResource(R.drawable.shape_register_code_press);
	}

	@Override
	public void initListeners() {
		resendButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		codeEdit.addTextChangedListener(new CodeTextWatcher());
		titleBar.setOnBaseNavListener(new VerificationNavListener(this));
	}

	@Override
	public void initData() {
		// The resend button stays disabled for the first 60 seconds, until the timer's onFinish
		// re-enables it.
		resendButton.setClickable(false);
		resendTimer = new ResendCountDownTimer();
		resendTimer.start();

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from updating the button after the activity is
		// gone.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void loadData() {
        // codePresenter is created only here, so the submit path in onClick relies on loadData
        // having run.
        codePresenter = new LoginPresenter();
        codePresenter.initPresenter(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		//重新发送验证码
		case R.id.register_resend_btn:
			// The button is greyed out and disabled before the timer restarts; onFinish restores
			// its enabled look.
			resendButton.setBackground(getResources().getDrawable(R.drawable.shape_register_code_press));
			resendButton.setClickable(false);
			resendButton.setTextColor(getResources().getColor(R.color.support_login_btn_text));
			resendTimer.start();
			// Only failures are acted on; ResendCallback's success method is empty.
			LoginManager.getInstance().requestRegisterCode(this, new ResendCallback(), phone);
			break;
		//提交按钮
		case R.id.register_code_send_but:
			// The password is checked first, then the code; each failure shows its own hint and
			// nothing is sent.
			if(checkPassword()) {
				if (codeEdit.getText() != null && !TextUtils.isEmpty(codeEdit.getText().toString())) {
					// 99 marks the request in flight; CodeVerifyCallback either sets 100 or runs
					// the error animation.
					sendButton.setProgress(99);
					codePresenter.requestVerification(new CodeVerifyCallback(), phone, Integer.parseInt(codeEdit.getText().toString()));
				} else {
					ToastUtils.showShortToast(this, R.string.send_verification_err_hint);
				}
			}
			break;
		}
	}

	/**
	 * Stores the typed password and accepts it only if it is longer than 5 characters, so "abcde"
	 * fails with register_password_hint and "abcdef" passes; an empty field gives
	 * password_empty_hint.
	 */
	private boolean checkPassword() {
		boolean result = false;
		if (passwordEdit.getText() != null && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
			password = passwordEdit.getText().toString();
			if (password.length() > 5) {
				result = true;
			} else {
				ToastUtils.showShortToast(this, R.string.register_password_hint);
			}
		} else {
			ToastUtils.showShortToast(this, R.string.password_empty_hint);
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Marks the registration as left by Back under the shared state key, as
			// MyDataEditionActivity also does.
			MemoryCache.put("register_state_tag_key", MemoryCache.RegisterState.BACK);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 验证码编辑监听
	 */
	class CodeTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any non-empty code enables submit with the normal background; clearing the field
			// disables it again.
			if(!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0){
				sendButton.setClickable(true);
				sendButton.setBackgroundResource(R.drawable.shape);
			}else{
				sendButton.setClickable(false);
				sendButton.setBackgroundResource(R.drawable.shape_register_code_press);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * 重新发送验证码计时
	 */
	class ResendCountDownTimer extends CountDownTimer{

		public ResendCountDownTimer(){
			// Runs for 60 000 ms and ticks every 1 000 ms.
			super(60*1000, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the whole seconds left; integer division turns 59 500 ms into 59.
			resendButton.setText(getString(R.string.register_code_resend,(millisUntilFinished/1000)+""));
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {
			// Restores the resend text, clickability and enabled look when the 60 seconds end.
			resendButton.setText(getString(R.string.register_code_resends));
			resendButton.setClickable(true);
			resendButton.setBackground(getResources().getDrawable(R.drawable.shape));
			resendButton.setTextColor(getResources().getColor(R.color.white));
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_register_code_layout;
	}

	/**
	 * 校验验证码监听
	 *
	 */
	class CodeVerifyCallback implements PresenterResultListener {

		@Override
		public void dataResult(Object obj, Page page, int errorCode) {
			// finish() runs before the next activity starts, so this screen does not stay on the
			// back stack; the new screen receives phone, password and skipMain.
			sendButton.setProgress(100);
			finish();

			//跳转页面
			ActivityUtils.startMyDataEditionActivity(VerificationCodeActivity.this, phone, password, skipMain);
		}

		@Override
		public void errerResult(int errorCode, String errorString) {
			// Shows the error state on the send button for 700 ms, tracks the failed verification
			// and reports the error code.
			new ProgressAnimThread(sendButton).start();
			EventTracker.getInstance().trackRegisterVerification(VerificationCodeActivity.this, false);
			ErrorHandler.handleError(VerificationCodeActivity.this, errorCode);
		}
	}

	/**
	 * 重新发送验证码回调
	 *
	 */
	class ResendCallback implements PresenterResultListener{

		@Override
		public void dataResult(Object obj, Page page, int errorCode) {

		}

		@Override
		public void errerResult(int errorCode, String errorString) {
			ErrorHandler.handleError(VerificationCodeActivity.this, errorCode);
		}

	}

}
