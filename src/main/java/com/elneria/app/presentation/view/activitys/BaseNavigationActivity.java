/*
 * Adds a shared navigation bar to BaseActivity screens. initViews finds the NavigationView by
 * R.id.base_nav_container, initListeners registers this activity for its left and right image
 * clicks, and the title setters forward to the bar. Each use checks for null, so a layout without
 * the bar does nothing instead of failing.
 */
package com.elneria.app.presentation.view.activitys;

import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.widgets.NavigationView;

/**
 * 头部封装界面的基类，所有头部为主页导航条的界面都基于此界面
 */
public abstract class BaseNavigationActivity extends BaseActivity implements
		NavigationView.OnBaseNavListener {

	protected NavigationView navigationView;

	@Override
	public void initViews() {
		// Subclasses that override initViews must call super, or navigationView stays null and
		// titles are ignored.
		navigationView = (NavigationView) this
				.findViewById(R.id.base_nav_container);
	}

	@Override
	public void initListeners() {
		if (null != navigationView)
			navigationView.setOnBaseNavListener(this);
	}

	/**
	 * 默认左侧图片为返回的操作
	 */
	@Override
	public void onLeftImgClick(View v) {
		// By default the left image closes the screen by finishing the activity.
		finish();
	}

	/**
	 * 右侧图片的点击事件
	 */
	@Override
	public void onRightImgClick(View v) {
		
	}

	/**
	 * 描述：设置标题上的文字
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		if (null != navigationView) {
			navigationView.setTitle(title);
		}
	}

	/**
	 * 描述：设置标题上的文字
	 * 
	 * @param resId
	 */
	public void setTitleRes(int resId) {
		if (null != navigationView) {
			navigationView.setTiitle(resId);
		}
	}

	/**
	 * 获取字符串资源
	 * @param resId
	 *            资源id，指向string
	 */
	public String getStringRes(int resId) {
		return getContext().getResources().getString(resId);
	}
}
