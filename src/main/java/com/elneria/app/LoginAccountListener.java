/*
 * Drives a QQ or WeChat login for TextActivity. Each authorization step raises a toast. Once the
 * account details arrive, loginInfo hands the access token and openid to the LoginSystemManage
 * singleton, which posts the matching login request.
 */
package com.elneria.app;

import android.widget.Toast;

import com.elneria.app.module.support.login.LoginListener;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

/**
 * A QQ or WeChat authorization that came through logs the user in with the token and openid it
 * returned; each step is shown on TextActivity as a toast.
 */
class LoginAccountListener implements LoginListener {

	private final TextActivity activity;

	LoginAccountListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loginInfo(AccountDto.AccountType types, AccountDto accountDto) {
		// The types argument is not consulted: the DTO's concrete class picks QQ or WeChat, and a
		// DTO of any other class is ignored without a message.
		if (accountDto instanceof UserQQDto) {
			UserQQDto qq = (UserQQDto) accountDto;
			// Login takes the token first and the openid second, the reverse of the order
			// registerSupport uses.
			LoginSystemManage.getInstance(activity).postQQLogin(qq.getAccess_token(), qq.getOpenid());
		} else if (accountDto instanceof UserWeixinDto) {
			UserWeixinDto wx = (UserWeixinDto) accountDto;
			LoginSystemManage.getInstance(activity).postWeixinLogin(wx.getAccess_token(), wx.getOpenid());
		}
	}

	@Override
	public void startLoginInfo(AccountDto.AccountType types) {
		Toast.makeText(activity, "获取" + types + "用户信息", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void errorLogin(AccountDto.AccountType types) {
		Toast.makeText(activity, types + "授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void startLogin(AccountDto.AccountType types) {
		Toast.makeText(activity, "开始" + types + "授权", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void accreditSucceed(AccountDto.AccountType types, AccountDto accountDto) {
		Toast.makeText(activity, types + "授权成功", Toast.LENGTH_SHORT).show();
	}
}
