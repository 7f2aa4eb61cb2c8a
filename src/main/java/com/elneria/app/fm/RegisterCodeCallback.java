package com.elneria.app.fm;

/**
 * 获取验证码的结果 on the register page: as VerificationCodeCallback.
 */
public class RegisterCodeCallback extends VerificationCodeCallback {

	public RegisterCodeCallback(Zz_UserRegister_MobilePhone fragment) {
		super(fragment, fragment.codeButton);
	}
}
