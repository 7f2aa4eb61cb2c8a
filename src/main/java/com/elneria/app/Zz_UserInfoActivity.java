/*
 * Hosts the profile screen: the user-info fragment when the inherited isLogin flag is set,
 * otherwise the not-logged-in fragment.
 */
package com.elneria.app;

import android.support.v4.app.Fragment;

import com.elneria.app.fm.Zz_NoLoginHomeByMy;
import com.elneria.app.fm.Zz_UserInfo;

import org.elrivex.mini.control.NomalActivityFragment;

public class Zz_UserInfoActivity extends NomalActivityFragment {
	@Override
	public Fragment getContentFragment() {
		return isLogin ? new Zz_UserInfo() : new Zz_NoLoginHomeByMy();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.h.a.a.d_2.b().b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.h.a.a.d_2.b().a(this);
	}
}
