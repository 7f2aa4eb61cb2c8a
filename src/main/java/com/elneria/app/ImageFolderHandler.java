package com.elneria.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elneria.app.dia.commentDialog.adapters.NativieFolderAdapter;

/**
 * Receives the end of the image scan (message 1) on the main thread: closes the wait dialog and
 * shows one row per folder, or the no-photo text when nothing was found.
 */
class ImageFolderHandler extends Handler {

	private final Zz_NativeImgFolderActivity activity;

	ImageFolderHandler(Zz_NativeImgFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1 || activity.isFinishing()) {
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.imageBeans.clear();
		synchronized (activity.folderPaths) {
			activity.imageBeans.addAll(activity.createImageBeans(activity.folderPaths));
		}
		activity.folderAdapter = new NativieFolderAdapter(activity, activity.imageBeans, activity.photoListView);
		activity.photoListView.setAdapter(activity.folderAdapter);
		activity.noPhotoView.setVisibility(activity.imageBeans.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
