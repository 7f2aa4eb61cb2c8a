/*
 * Scans the device's external image store for JPEG, PNG and GIF files and groups their file paths
 * by parent folder name in the activity's imgMap, while also adding every path to the list under
 * "allImgs". When the cursor is exhausted it sends message 1 to the activity's handler to signal
 * that the map is filled.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageScanTask implements Runnable {

	final ImageListActivity activity;

	ImageScanTask(ImageListActivity activity) {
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
		String[] wArgs = { "image/jpg", "image/jpeg", "image/png",
				"image/gif" };
		// Rows come back oldest first, sorted by DATE_MODIFIED, and each path is inserted at index
		// 0, so every list ends up newest first. For example, files modified at times 1, 2 and 3
		// end up as [3, 2, 1].
		Cursor cursor = cr.query(uri, null, ws, wArgs,
				MediaStore.Images.Media.DATE_MODIFIED);
		while (cursor.moveToNext()) {
			String sp = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			// Rows with no data path, or whose path has no parent folder, are skipped and appear
			// in no list.
			File parent = sp == null ? null : new File(sp).getParentFile();
			if (parent == null) {
				continue;
			}
			String pf = parent.getName();
			if (!activity.imgMap.containsKey(pf)) {
				List<String> list = new ArrayList<String>();
				list.add(0, sp);
				activity.imgMap.put(pf, list);
			} else {
				List<String> level2Image = (List<String>) activity.imgMap.get(pf);
				level2Image.add(0, sp);
			}
			// Expects imgMap to already hold a list under "allImgs" before the scan starts; only
			// folder lists are created here.
			List<String> level1Image = (List<String>) activity.imgMap.get("allImgs");
			level1Image.add(0, sp);
		}
		cursor.close();
		activity.handler.sendEmptyMessage(1);
	}
}
