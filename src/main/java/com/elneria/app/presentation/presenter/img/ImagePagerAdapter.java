package com.elneria.app.presentation.presenter.img;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pager adapter that also binds each page's image and forwards page events to an
 * ImageDetailAdapter.ImageActionListener.
 */
public abstract class ImagePagerAdapter extends PagerAdapter{
	/**
	 * 设置每个page显示的图片数据
	 * @param pager
	 */
	public abstract void setupPage(ViewPager pager, int position);
	/**
	 * 设置Page的事件监听
	 * @param listener
	 */
	public abstract void setPageListener(ImageDetailAdapter.ImageActionListener listener);
}
