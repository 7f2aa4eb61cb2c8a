package com.elneria.app.fm;

import com.elneria.app.account.AccountManager;

/**
 * 我的主页: the profile page of the logged-in user, the same page as another user's profile but
 * always for the account's own uid ("" when nobody is logged in).
 */
public class Zz_UserInfo extends Zz_OtherUserInfo {

	@Override
	public String getUserId() {
		return AccountManager.getInstance().getUserInfo() != null ? AccountManager.getInstance().getUserInfo().getUid() : "";
	}
}
