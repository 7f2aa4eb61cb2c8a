package com.braletor.app.commont;

import android.graphics.Bitmap;

import com.elneria.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for the images of the older screens. All are cached in memory and on disk.
 */
public class ImageConfig {

	/** Pictures inside a topic's content. */
	public static final DisplayImageOptions zz_list_img_huaticontent = build(R.drawable.default_pic1, 0);

	/** The background picture at the top of a user's page. */
	public static final DisplayImageOptions zz_list_img_user_bg = build(R.drawable.home_headbj, 0);

	/** A full-size picture, such as the launch advert. */
	public static final DisplayImageOptions zz_img_show = build(0, 0);

	/** The large avatar on a user's page, rounded. */
	public static final DisplayImageOptions zz_userinfo_icon = build(R.drawable.default_avatar, 360);

	/** Small avatars in lists, rounded. */
	public static final DisplayImageOptions zz_list_user_icon = build(R.drawable.default_avatar, 360);

	/**
	 * placeholder 0 shows nothing while loading; radius 0 keeps square corners.
	 */
	private static DisplayImageOptions build(int placeholder, int radius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
		if (placeholder != 0) {
			builder.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
		}
		if (radius > 0) {
			builder.displayer(new RoundedBitmapDisplayer(radius));
		}
		return builder.build();
	}
}
