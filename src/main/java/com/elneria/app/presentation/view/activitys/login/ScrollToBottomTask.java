/*
 * Scrolls the login screen's scroll view down by 2 pixels per run, but only while the outer
 * content is taller than the visible scroll view.
 */
package com.elneria.app.presentation.view.activitys.login;

/**
 * 滚动到页面底部
 */
class ScrollToBottomTask implements Runnable{

	final LoginMainAcitivity activity;
	ScrollToBottomTask(LoginMainAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {

		//得到底界面的总的高度(scrollView加上暂且未显示的区域)和scrollView的高度
		int offset = activity.outerView.getMeasuredHeight() - activity.scrollView.getHeight();
		//判断是否需要滚动==总高差>0
		if(offset > 0){
			activity.scrollView.scrollBy(0, 2);//确保是一点一点的移动

			if(activity.scrollView.getScrollY() == offset){
			}
		}
	}

}
