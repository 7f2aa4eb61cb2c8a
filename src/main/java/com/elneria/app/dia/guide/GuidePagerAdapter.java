/*
 * Pager adapter for a fixed three-page guide that hands page creation and binding to
 * GuidePresenter and recycles removed pages through a ViewCache. instantiateItem reuses a cached
 * page when there is one, otherwise asks the presenter for a new one, then binds it to the
 * position; destroyItem puts the page back into the cache.
 */
package com.elneria.app.dia.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.dialog.imgshow.ViewCache;

public class GuidePagerAdapter extends PagerAdapter {
	private final int COUNT = 3;
	private ViewCache         mCache;
	private Context           mContext;
	private LayoutInflater    mInflater;
	private GuidePresenter    mPresenter;

	public GuidePagerAdapter(Context context,GuidePresenter presenter) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mCache = new ViewCache();
		this.mPresenter = presenter;
	}

	@Override public int getCount() {
		return COUNT;
	}

	@Override public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}


	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is found through its top image, which initViewData tags with the position (an
		// Integer, matched by equals); that image's parent is treated as the page view added in
		// instantiateItem.
		View view = (View)container.findViewWithTag(position).getParent();
		mCache.put(view);
		container.removeView(view);
	}

	@Override public Object instantiateItem(ViewGroup container, int position) {
		View view = mCache.get();
		if (view == null) {
			view = mPresenter.getContentView(position);
		}
		// Binding runs for reused pages too, so a page recycled from any position shows the new
		// position's content.
		mPresenter.initViewData(view, position);
		container.addView(view);
		return view;
	}
}
