package com.elneria.app.fm;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.io.FileUtils;
import org.elrivex.mini.utils.ToastUtil;

import java.io.File;

/**
 * Clears the image caches and the saved json replies off the main thread, then ends the wait
 * message, shows the new cache size and tells the user.
 */
public class ClearCacheTask implements Runnable {

	private final Zz_Seting fragment;

	public ClearCacheTask(Zz_Seting fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
			// The image loader may not be set up; the files below are still cleared.
		}
		clean(fragment.jsonDir);
		clean(fragment.individualCacheDir);
		fragment.mHandler.post(new Runnable() {
			@Override
			public void run() {
				fragment.endMessage();
				if (fragment.getActivity() != null) {
					ToastUtil.showToast("缓存已清除");
					fragment.calcCacheSize();
				}
			}
		});
	}

	private static void clean(File dir) {
		try {
			if (dir != null && dir.isDirectory()) {
				FileUtils.cleanDirectory(dir);
			}
		} catch (Exception e) {
			// A file that cannot be deleted stays; the size shown afterwards counts it.
		}
	}
}
