/*
 * Splash entry that can be opened by a "zeze" scheme link as well as with extras. It fills a
 * LuncherBean from the "zz_quanzi_name" and "zz_news_id" extras, or, when they give no id, from
 * the link's fid, fname and tid query parameters. After a three-second wait on a background
 * thread, LuncherHandler on the main thread acts on the result. With an id, it records the target
 * in MContants and opens the main screen; without one, it opens the guide. In both cases it
 * finishes the activity.
 */
package com.elneria.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;

import com.umeng.a.f;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.MContants;
import com.elneria.app.dia.guide.GuidePresenter;
import com.elneria.app.dia.luncher.LuncherBean;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

import java.io.UnsupportedEncodingException;

public class Zz_SplashActivity_luncher extends Activity {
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
		//解析uri
		parseSchemeData();
		handler = new LuncherHandler(this, luncherBean);
		Thread splashThread = new Thread(new LuncherRunnable());
		splashThread.start();
	}

	private void loadIntentData() {
		luncherBean = new LuncherBean();
		String quanziName = getIntent().getStringExtra("zz_quanzi_name");
		String newsid = getIntent().getStringExtra("zz_news_id");
		luncherBean.setName(quanziName);
		luncherBean.setFid(newsid);
	}
	
	
	/**
	 * 解析url
	 */
	private void parseSchemeData(){
		// Extras take priority: a non-empty id from them means the link is not read.
		if (TextUtils.isEmpty(this.luncherBean.getFid())) {
			
			Intent intent = getIntent();
			String action = intent.getScheme();
			Uri uri = intent.getData();
			System.out.println("scheme:"+action);
			if (uri != null) {
				// Only the "zeze" scheme is read; e.g. a query of fid=12&fname=abc&tid=7 gives fid
				// "12", name "abc" and tid "7".
				if ("zeze".equals(action)) {
					String host = uri.getHost();
					String dataString = intent.getDataString();
					String id = uri.getQueryParameter("fid");
					String fname = uri.getQueryParameter("fname");
					String tid = uri.getQueryParameter("tid");
					if(!TextUtils.isEmpty(fname)){
						try {
							fname = new String(fname.getBytes(),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else{
						// A missing fname becomes an empty string, while a missing fid or tid
						// stays null.
						fname = "";
					}
					this.luncherBean.setFid(id);
					this.luncherBean.setName(fname);
					this.luncherBean.setTid(tid);
					String path = uri.getPath();
					String path1 = uri.getEncodedPath();
					String queryString = uri.getQuery();
					System.out.println("dataString:" + dataString);
					System.out.println("id:" + id);
					System.out.println("fname:" + fname);
					System.out.println("path:" + path);
					System.out.println("path1:" + path1);
					System.out.println("queryString:" + queryString);
				}
			}
		}
	}

	class LuncherRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// An interrupt ends the wait early; the handler is still sent MSG_NEXT.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			handler.sendEmptyMessage(MSG_NEXT);
		}
	}

	final static class LuncherHandler extends Handler {
		Zz_SplashActivity_luncher activity;
		
		private LuncherBean luncher;

		LuncherHandler(Zz_SplashActivity_luncher a, LuncherBean luncher) {
			this.activity = a;
			this.luncher = luncher;
		}

		@Override
		public void handleMessage(Message msg) {
			// Acts only on MSG_NEXT, and only while the activity is not already finishing.
			if (msg.what == MSG_NEXT && !activity.isFinishing()) {
				// A non-empty fid means a link target. It is stored in MContants before the main
				// screen opens with the bean, and an event is logged with "fid,name", e.g.
				// "12,abc".
				if(!TextUtils.isEmpty(luncher.getFid())){
					//标记为从luncher进入的
					MContants.isFromLuncher = true;
					MContants.luncherfid = luncher.getFid();
					MContants.luncherfname = luncher.getName();
					MContants.lunchertid = luncher.getTid();
					MActivityUtils.startMainActivityByLogin(activity,luncher);
					//从拉起再次进入的圈子
					EventAnalysisManager.getInstance(activity).analysisCircleInner(EventContants.EventCircleInnerType.CIRCLE_INNER_LUNCHER_COME, new StringBuilder(String.valueOf(luncher.getFid())).append(",").append(luncher.getName()).toString());
				}else{
					MActivityUtils.startGuideActivity(activity);
				}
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
