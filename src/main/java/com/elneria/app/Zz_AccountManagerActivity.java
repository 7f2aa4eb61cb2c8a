package com.elneria.app;

import android.support.v4.app.Fragment;

import com.elneria.app.fm.Zz_Conn_Account;
import com.elneria.app.fm.Zz_NoLoginHomeByMy;

import org.elrivex.mini.control.NomalActivityFragment;

/**
 * 账户管理: a logged-in user links the account to a phone number and password (Zz_Conn_Account);
 * without a login the page asks the user to log in first.
 */
public class Zz_AccountManagerActivity extends NomalActivityFragment {

	@Override
	public Fragment getContentFragment() {
		return isLogin ? new Zz_Conn_Account() : new Zz_NoLoginHomeByMy();
	}
}
