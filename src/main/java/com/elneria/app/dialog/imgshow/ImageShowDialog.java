/*
 * The layout is built in code: a pager filling a black frame, with the index line at the bottom
 * centre. setImageUrls copies the URLs into mUrls, which the adapter reads. Page changes refresh
 * the index. Page views removed by destroyItem go into mViewCache, and instantiateItem takes one
 * back before creating a new one.
 */
package com.elneria.app.dialog.imgshow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 多图浏览对话框: full-screen pager over a list of image urls, opened at a chosen one, with a
 * "current/total" line; a tap on an image closes it.
 */
public class ImageShowDialog extends Dialog {

	private final CustomViewPager mPager;
	private final TextView mIndexView;
	private final ViewCache mViewCache = new ViewCache();
	private final ArrayList<String> mUrls = new ArrayList<String>();

	public ImageShowDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.BLACK);
		mPager = new CustomViewPager(context, null);
		root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mIndexView = new TextView(context);
		mIndexView.setTextColor(Color.WHITE);
		// 16 dp converted to pixels. At density 2 this is 32 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		mIndexView.setPadding(pad, pad, pad, pad);
		root.addView(mIndexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mPager.setAdapter(new ImagesAdapter());
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		setContentView(root);
	}

	/**
	 * Sets the images to page through; position (counted from 0) is the one shown first, kept
	 * within the list.
	 */
	public void setImageUrls(ArrayList<String> urls, int position) {
		mUrls.clear();
		if (urls != null) {
			mUrls.addAll(urls);
		}
		// The pager must learn the new count before setCurrentItem can move within it.
		mPager.getAdapter().notifyDataSetChanged();
		// Clamped into range: with 5 URLs, 9 becomes 4 and -2 becomes 0. An empty list also gives
		// 0.
		int current = Math.max(0, Math.min(position, mUrls.size() - 1));
		mPager.setCurrentItem(current, false);
		showIndex(current);
	}

	private void showIndex(int position) {
		// Shown 1-based, so page 2 of 5 reads "3/5". An empty list shows nothing.
		mIndexView.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
	}

	private class ImagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Only ImageViews made here ever reach the cache, so the cast holds.
			ImageView image = (ImageView) mViewCache.get();
			if (image == null) {
				image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			// Clears any picture left on a reused view while the new one loads.
			image.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(mUrls.get(position), image);
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
			// The removed page's view is kept so the next instantiateItem can reuse it.
			mViewCache.put(view);
		}
	}
}
