package com.elneria.app.fm;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * Sums the settings page's three cache directories off the main thread and shows the total; a
 * missing directory counts as empty.
 */
public class CacheSizeTask implements Runnable {

	private final Zz_Seting fragment;

	public CacheSizeTask(Zz_Seting fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final long total = sizeOf(fragment.cacheDir) + sizeOf(fragment.jsonDir) + sizeOf(fragment.individualCacheDir);
		fragment.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (fragment.getActivity() != null && fragment.cacheSizeView != null) {
					fragment.cacheSizeView.setText(fragment.formatSize(total));
				}
			}
		});
	}

	private static long sizeOf(File dir) {
		try {
			return dir != null && dir.isDirectory() ? FileUtils.sizeOfDirectory(dir) : 0;
		} catch (Exception e) {
			return 0;
		}
	}
}
