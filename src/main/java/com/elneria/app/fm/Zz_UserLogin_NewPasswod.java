/*
 * Fragment screen for entering a new password. On a button tap it checks that the text is
 * non-empty and 6 to 20 non-whitespace characters long. If it passes, it shows a progress message
 * and sends a password-reset request whose result goes to a ResetPasswordCallback built on this
 * fragment. Analytics page start and end calls bracket onResume and onPause.
 */
package com.elneria.app.fm;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.analytics.core.agent.StatisticsAgent;
import com.jq.commont.net.Jq_HttpClient;
import com.elneria.app.R;
import com.elneria.app.request.ActionRequests;
import com.elneria.app.dia.widget.CustomEditeText;

import java.util.regex.Pattern;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_UserLogin_NewPasswod extends NomalFm {

	CustomEditeText passwordEditText;
	Button registerButton;
	public static final String FINISH_ACTION = "finish_this";

	@Override
	public int getLayout() {
		return R.layout.zeze_longin_user_new_password2;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		registerButton = (Button) findViewById(R.id.regist_btn);
		passwordEditText = (CustomEditeText) findViewById(R.id.regist_pwd_et);
		regListener(R.id.regist_btn);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_UserLogin_NewPasswod");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.regist_btn:
			String password = passwordEditText.getEdtiText();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast("密码不能为空");
			} else {
				// Any non-whitespace character counts, so "ab#12!" passes. "abc 123" fails because
				// of the space, and inputs of 5 or 21 characters fail on length.
				if (!Pattern.compile("(^[\\S]{6,20}$)").matcher(password)
						.find()) {
					ToastUtil.showToast("密码为6-20的数字和字符");
				} else {
					showMessage("正在提交");
					// The callback gets this fragment, so the response is handled through it after
					// the progress message is shown.
					Jq_HttpClient.request(new ActionRequests.PasswordResetRequest(password, new ResetPasswordCallback(this)));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_UserLogin_NewPasswod");
		// The keyboard is hidden against the inner edit view when the page pauses, so it does not
		// stay open over the next screen.
		hideInput(passwordEditText.getEditTextView());
	}
}
