package com.elneria.app.fm;

import android.graphics.Bitmap;
import android.view.View;

import com.elneria.app.dia.random.RandomManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The third-party account's head image becomes the new account's avatar; when it cannot be
 * loaded a random header is used instead.
 */
public class HeadImageLoadCallback extends SimpleImageLoadingListener {

	private final Zz_RegIndexUserinfo fragment;

	public HeadImageLoadCallback(Zz_RegIndexUserinfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (fragment.getActivity() != null) {
			fragment.setAvatar(loadedImage);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (fragment.getActivity() != null) {
			fragment.setAvatar(RandomManager.getInstance(fragment.getActivity()).getRandomHeader());
		}
	}
}
