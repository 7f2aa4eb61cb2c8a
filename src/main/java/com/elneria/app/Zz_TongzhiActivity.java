/*
 * Hosts the notices screen, choosing its content fragment by login state and swapping it when that
 * state changes while the screen is away. getContentFragment stores the login state it used in
 * wasLoggedIn. onResume compares that with the current state and, on a change, posts a replacement
 * of the act_content fragment. It then logs one of two view events depending on login.
 */
package com.elneria.app;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.fm.Zz_NoLoginHome;
import com.elneria.app.fm.Zz_PushSubNav;

import org.elrivex.mini.control.NomalActivityFragment;

/**
 * 消息
 * 
 */
public class Zz_TongzhiActivity extends NomalActivityFragment {
	boolean wasLoggedIn = false;
	Handler handler = new Handler();

	@Override
	public Fragment getContentFragment() {
		wasLoggedIn = AccountManager.getInstance().isLogin();
		return wasLoggedIn ? new Zz_PushSubNav() : new Zz_NoLoginHome();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.h.a.a.d_2.b().a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.h.a.a.d_2.b().b(this);
		if (wasLoggedIn != AccountManager.getInstance().isLogin()) {
			// commitAllowingStateLoss lets the replacement go ahead even if state has already been
			// saved.
			handler.post(new Runnable() {
				public void run() {
					getSupportFragmentManager()
							.beginTransaction().replace(R.id.act_content, getContentFragment())
							.commitAllowingStateLoss();
				}
			});
		}
		//统计
		if(AccountManager.getInstance().isLogin()){
			EventAnalysisManager.getInstance(this).analysisNotice(EventContants.EventNoticeType.NOTICE_LONG_LOOK_COUNT);
		}else{
			EventAnalysisManager.getInstance(this).analysisNotice(EventContants.EventNoticeType.NOTICE_NOLONG_LOOK_COUNT);
		}
	}
}
