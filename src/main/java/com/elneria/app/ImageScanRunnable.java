package com.elneria.app;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the phone's images off the main thread and groups their paths by folder name into the
 * activity's folderPaths, newest first; message 1 tells the handler that the scan is done.
 */
class ImageScanRunnable implements Runnable {

	private final Zz_NativeImgFolderActivity activity;

	ImageScanRunnable(Zz_NativeImgFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = activity.getContentResolver();
		String ws = MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] wArgs = { "image/jpg", "image/jpeg", "image/png", "image/gif" };
		Cursor cursor = cr.query(uri, null, ws, wArgs, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				File parent = new File(path).getParentFile();
				if (parent == null) {
					continue;
				}
				String folder = parent.getName();
				synchronized (activity.folderPaths) {
					List<String> paths = activity.folderPaths.get(folder);
					if (paths == null) {
						// An ArrayList, as onItemClick hands it on as one.
						paths = new ArrayList<String>();
						activity.folderPaths.put(folder, paths);
					}
					paths.add(0, path);
				}
			}
			cursor.close();
		}
		activity.handler.sendEmptyMessage(1);
	}
}
