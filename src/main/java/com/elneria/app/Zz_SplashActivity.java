/*
 * Shows a splash layout for three seconds and then opens the guide screen. onCreate copies the
 * "zz_quanzi_name" and "zz_news_id" extras into a LuncherBean and starts a background thread that
 * sleeps and then sends MSG_NEXT. SplashHandler was created on the main thread in onCreate, so it
 * receives the message there, starts the guide and finishes the activity.
 */
package com.elneria.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.umeng.a.f;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.guide.GuidePresenter;
import com.elneria.app.dia.luncher.LuncherBean;

public class Zz_SplashActivity extends Activity {
	public static final int MSG_NEXT = 1;
	public static final int MSG_RETRY = 2;

	Handler handler;
	GuidePresenter guidePresenter;
	public LuncherBean luncherBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		setContentView(R.layout.wf_splash);
		guidePresenter = new GuidePresenter(this);
		loadIntentData();
		// Created before the thread starts, because the thread uses handler when its wait ends.
		handler = new SplashHandler(this, luncherBean);
		Thread splashThread = new Thread(new SplashRunnable());
		splashThread.start();
	}

	private void loadIntentData() {
		luncherBean = new LuncherBean();
		String quanziName = getIntent().getStringExtra("zz_quanzi_name");
		String newsid = getIntent().getStringExtra("zz_news_id");
		luncherBean.setName(quanziName);
		luncherBean.setFid(newsid);
	}

	class SplashRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// An interrupt only cuts the wait short; MSG_NEXT is still sent.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			handler.sendEmptyMessage(MSG_NEXT);
		}
	}

	/**
	 * Static, so it holds no hidden reference to the outer class; the activity is passed in
	 * through the constructor instead.
	 */
	final static class SplashHandler extends Handler {
		Zz_SplashActivity activity;
		
		private LuncherBean luncher;

		SplashHandler(Zz_SplashActivity a, LuncherBean luncher) {
			this.activity = a;
			this.luncher = luncher;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only MSG_NEXT is acted on, and not once the user has left (back); any other message,
			// MSG_RETRY included, is ignored.
			if (msg.what == MSG_NEXT && !activity.isFinishing()) {
				MActivityUtils.startGuideActivity(activity);
				activity.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.h.a.a.d_2.b().b(this);
		f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.h.a.a.d_2.b().a(this);
		f.a(this);
	}
}
