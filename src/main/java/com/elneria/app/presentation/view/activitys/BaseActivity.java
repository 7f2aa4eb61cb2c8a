/*
 * Base activity that fixes a startup order. onCreate locks portrait, registers with UiUtils and
 * inflates getLayoutId into contentView, then runs initViews, the optional status bar tint,
 * initData, initListeners and loadData in that order. setContentView also runs
 * AnnotationViewParser over the activity, which serves as a ViewInjectable through getContext and
 * findView. Tasks given to addTask are kept in a Vector and cancelled in onDestroy before
 * UiUtils.destroyActivity, and a list of RestoreBgListener objects is kept for subclasses.
 */
package com.elneria.app.presentation.view.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elneria.app.R;
import com.elneria.app.library.utils.UiUtils;
import com.elneria.app.library.utils.viewparse.AnnotationViewParser;
import com.elneria.app.library.utils.viewparse.ViewInjectable;
import com.elneria.app.library.widgets.SystemBarTintManager;
import com.elneria.library.core.thread.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, ViewInjectable {

	private View contentView;
	/**
	 * Read in onCreate after initViews, so setTintEnabled(false) takes effect only if called
	 * before that point, for example from a subclass initViews.
	 */
	private boolean tintEnabled = true;
	private boolean restoreEnabled = true;
	
	/** 用于子类回收背景的监听器集合 */
	public ArrayList<RestoreBgListener> mRestoreBgListeners = new ArrayList<BaseActivity.RestoreBgListener>();

	public abstract int getLayoutId();
	public abstract void initViews();
	public abstract void initListeners();
	public abstract void initData();
	public abstract void loadData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 默认禁止旋转
		UiUtils.createActivity(this);

		super.onCreate(savedInstanceState);
		// The inflated root is kept so applyStatusBarTint and getContentView can reach it later;
		// it is inflated with no parent.
		this.contentView = View.inflate(this, getLayoutId(), null);
		setContentView(this.contentView);

		initViews();
		// Tinting runs after initViews so the views exist. It is skipped entirely below API 14.
		if (tintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			applyStatusBarTint();
		}
		initData();
		initListeners();

		loadData();
	}

	public void setTintEnabled(boolean tintEnabled) {
		this.tintEnabled = tintEnabled;
	}

	/**
	 * 状态栏染色
	 */
	@SuppressLint("NewApi")
	public void applyStatusBarTint() {
		// Any exception during tinting is only logged, so onCreate carries on without a tinted
		// bar.
		try {
			// create our manager instance after the content view is set
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				// The translucent status flag is set only from API 19; on API 14 to 18 only the
				// fitsSystemWindows and tint manager steps run.
				onFlagChanged(true);
			}
			// Keeps the root's content clear of the status bar once that bar is translucent.
			contentView.setFitsSystemWindows(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// enable status bar tint
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.login_btn_bg);
		} catch (Exception e) {
			Log.i(BaseActivity.class.getSimpleName(), e.getMessage());
		}
	}

	public View getContentView(){
		return contentView;
	}
	
	@TargetApi(19)
	private void onFlagChanged(boolean flag) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (flag) {
			// Sets or clears only the translucent status bit and leaves the other window flags as
			// they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Runs after super.setContentView so the views exist when the annotations are resolved;
		// onCreate goes through this View overload.
		new AnnotationViewParser().parse(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// tasks is null if addTask was never called, and null entries are skipped.
		if (null != tasks) {
			for (Task task : tasks) {
				if (null != task) {
					task.cancel(true);
				}
			}
		}
		// A later addTask would start a new Vector.
		tasks = null;
		UiUtils.destroyActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 当父类需要释放背景时，调用此借口
	 * 
	 */
	public interface RestoreBgListener {
		public void onRestoreBackground();
	}

	/**
	 * 保存一个listener，用于回收背景时调用。
	 */
	public void addRestoreBgListener(RestoreBgListener l) {
		// contains uses equals, so a listener equal to one already stored is not added twice.
		if (!mRestoreBgListeners.contains(l)) {
			mRestoreBgListeners.add(l);
		}
	}

	/**
	 * 移除回收背景的listener
	 */
	public void removeRestoreBgListener(RestoreBgListener l) {
		if (mRestoreBgListeners.contains(l)) {
			mRestoreBgListeners.remove(l);
		}
	}

	/**
	 * 提供按名字findFragment方法
	 */
	public Fragment findFragmentByName(String tag) {
		// Matches on the fragment's simple class name, not its tag. The first match is returned,
		// or null if the list is null, empty or has no match.
		List<Fragment> fs = getSupportFragmentManager().getFragments();
		if (null == fs || fs.size() <= 0) {
			return null;
		}
		for (int j = 0; j < fs.size(); j++) {
			if (null != fs.get(j) && fs.get(j).getClass().getSimpleName().equals(tag)) {
				return fs.get(j);
			}
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.a(this); // 页面跳转
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.b(this); // 页面跳转
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}

	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);

		String pkgName = getApplicationContext().getPackageName();
		// Returns true only if a process named after the package is at IMPORTANCE_FOREGROUND; a
		// null process list gives false.
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (null != appProcesses) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(pkgName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	private Vector<Task> tasks;

	/**
	 * Synchronized so the lazy creation of the Vector cannot race; the Vector starts with capacity
	 * 2.
	 */
	public synchronized void addTask(Task task) {
		if (null == tasks) {
			tasks = new Vector<Task>(2);
		}
		tasks.add(task);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
