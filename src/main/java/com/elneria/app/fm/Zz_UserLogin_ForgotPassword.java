/*
 * Collects a phone number and a six-digit verification code for password recovery, then opens the
 * reset screen with both values held in ActivityCache. The code button calls back into
 * onRequestCode, which checks the number and an SMS cooldown before asking LoginSystemManage to
 * send a code. onResume closes the activity when the "finish_this" flag in MemoryCache is true,
 * and resets the flag so this happens once per setting.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.dia.widget.CustomEditeText;
import com.elneria.app.dia.widget.CustomVerCode;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 忘记密码
 */
public class Zz_UserLogin_ForgotPassword extends NomalFm implements CustomVerCode.OnCodeBackListener {

    Button submitButton;
    CustomEditeText phoneEdit, codeEdit;
    CustomVerCode codeButton;

    /**
     * 计时器
     */
    Timer timer = new Timer();

    int countdown = 60;

    int requestState = 0;

    boolean clicked = false;

    @Override
    public int getLayout() {
        return R.layout.zeze_longin_user_forgot_password2;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        submitButton = (Button) findViewById(R.id.regist_btn);
        phoneEdit = (CustomEditeText) findViewById(R.id.regist_phone_et);
        codeEdit = (CustomEditeText) findViewById(R.id.regist_vertify_code_content);
        codeButton = (CustomVerCode) findViewById(R.id.vertify_code_btn);
        // The code button reports taps through onRequestCode.
        codeButton.setOnCodeBackListener(this);
        regListener(R.id.regist_btn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_btn:
                String s = phoneEdit.getEdtiText();
                String edt = codeEdit.getEdtiText();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edt)) {
                    ToastUtil.showToast("验证码不能为空");
                    return;
                }
                // The code must be exactly six characters, all digits. "12345" and "12a456" are
                // both rejected.
                if (edt.length() != 6 || !TextUtils.isDigitsOnly(edt)) {
                    ToastUtil.showToast("验证码为六个数字");
                    return;
                }
                // Accepts 11 digits that start with 1 followed by 3, 5 or 8. "13812345678" passes;
                // "12812345678" fails on its second digit.
                String path = "^[1][358][0-9]{9}$";
                Pattern pattern = Pattern.compile(path);
                Matcher n = pattern.matcher(s);
                if (!n.find()) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }

                // Both values are stored only after every check passes, and then the reset page
                // reads them from ActivityCache.
                ActivityCache.phoneNumber = s;
                ActivityCache.verifyCode = edt;
                openResetSubPage(v);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_UserLogin_ForgotPassword");
        // The flag defaults to false when absent. It is reset before finishing, so a later resume
        // does not close the screen again.
        if ((Boolean) MemoryCache.get("finish_this", false)) {
            MemoryCache.put("finish_this", false);
            getActivity().finish();
        }
    }

    protected void openResetSubPage(View v) {
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        // Opens the shared sub-activity with page type 10.
        IntentUtils.setSubActivityType(intent, 10);
        startActivity(intent);
        IntentUtils.startSubActivity(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_UserLogin_ForgotPassword");
        hideInput(codeEdit.getEditTextView());
        hideInput(phoneEdit.getEditTextView());
    }

    @Override
    public void onRequestCode() {
        String mobileno = phoneEdit.getEdtiText();
        if (TextUtils.isEmpty(mobileno)) {
            ToastUtil.showToast("手机号不能为空");
        } else if (!Pattern.compile("^[1][358][0-9]{9}$").matcher(mobileno).find()) {
            ToastUtil.showToast("请输入正确的手机号");
        } else {
            // While AccountManager reports the SMS cooldown, only a toast is shown and no request
            // is sent.
            if (AccountManager.getInstance().isSmsCooldown()) {
                ToastUtil.showToast("不要平繁刷短信哦");
            } else {
                showMessage("正在获取验证码");
                // The callback is given this fragment; the progress message is shown before the
                // request starts.
                LoginSystemManage.getInstance(getActivity()).verificationCode(
                        new VerificationCodeCallback(Zz_UserLogin_ForgotPassword.this), mobileno);
            }
        }

    }
}
