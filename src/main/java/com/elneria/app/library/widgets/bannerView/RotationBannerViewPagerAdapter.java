/*
 * Pager adapter that presents the banner list as an almost endless pager: getCount is
 * Integer.MAX_VALUE and each position maps to an item by modulo. Each page is an inflated layout
 * whose ImageView receives its picture from a Picasso Target as its background, and taps are
 * forwarded to the listener. Destroyed pages are stored as soft references and reused by
 * instantiateItem.
 */
package com.elneria.app.library.widgets.bannerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.discover.DiscoverBannerItemDto;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告
 * 
 * 
 */
public class RotationBannerViewPagerAdapter extends PagerAdapter {

	private List<DiscoverBannerItemDto> mBanners;
	private LayoutInflater mInflater;
	private Context mCcontext;

	IRecommendBannerListener mBannerListener;

	public RotationBannerViewPagerAdapter(List<DiscoverBannerItemDto> banners, Context context) {
		super();
		this.mCcontext = context;
		// A null list becomes empty, which makes getCount return 0, so instantiateItem never
		// reaches the modulo by zero.
		this.mBanners = banners != null ? banners : new ArrayList<DiscoverBannerItemDto>();
		mInflater = LayoutInflater.from(context);

		clearCache();

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Takes the most recently cached view; this is null when the cache is empty or the soft
		// reference has been cleared.
		View view = getCache();

		if (view == null) {
			view = mInflater.inflate(R.layout.banner_content_layout, null);
		}

		final ImageView img = (ImageView) view.findViewById(R.id.bannerimg);

		// A reused view must not keep the previous item's image or pending load.
		Object oldTarget = img.getTag(R.id.bannerimg);
		if (oldTarget instanceof Target) {
			Picasso.with(mCcontext).cancelRequest((Target) oldTarget);
		}
		img.setTag(R.id.bannerimg, null);
		img.setBackgroundDrawable(null);

		// With 4 items, position 12001 maps to item 1.
		final DiscoverBannerItemDto obj = mBanners.get(position % mBanners.size());

		// 有图 轮播图
		if (!TextUtils.isEmpty(obj.getPic())) {

			Target target = new Target() {

				@Override
				public void onPrepareLoad(Drawable placeholder) {

				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

					BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
					img.setBackgroundDrawable(bmpDraw);
				}

				@SuppressLint("ResourceAsColor")
				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
					// A failed load leaves a plain background color in place of the image.
					img.setBackgroundColor(mCcontext.getResources().getColor(R.color.public_img_bg));
				}
			};
			// The view holds the target so it stays reachable while loading.
			img.setTag(R.id.bannerimg, target);
			Picasso.with(mCcontext).load(obj.getPic()).into(target);

		}

		// Replacing the listener on every bind ensures a reused view reports the item it now
		// shows.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mBannerListener != null) {
					mBannerListener.onBannerClick(obj);
				}
			}
		});

		// The position tag lets destroyItem find this view with findViewWithTag.
		view.setTag(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is located by its position tag and then returned to the cache before it is
		// removed.
		View v = container.findViewWithTag(position);
		putCache(v);
		container.removeView(v);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// An effectively endless count lets the user swipe in either direction; an empty list
		// shows no pages.
		return mBanners.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * Used as a stack: putCache appends and getCache takes from the end, and the garbage collector
	 * may clear entries.
	 */
	List<SoftReference<View>> mCache = new ArrayList<SoftReference<View>>();

	private void putCache(View view) {
		if (view != null) {
			SoftReference<View> sf = new SoftReference<View>(view);
			mCache.add(sf);
		}
	}

	private View getCache() {
		View view = null;

		if (mCache.size() != 0) {
			SoftReference<View> sf = mCache.get(mCache.size() - 1);
			if (sf != null) {
				view = sf.get();
				mCache.remove(mCache.size() - 1);
			}
		}

		return view;
	}

	class ViewHolder {
		public ImageView img;

	}

	public void setOnBannerClickListener(IRecommendBannerListener listener) {
		mBannerListener = listener;
	}

	/**
	 * 清理缓存
	 */
	private void clearCache() {
		mCache.clear();
	}

}
