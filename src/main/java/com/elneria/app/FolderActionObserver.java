package com.elneria.app;

import com.elneria.app.dia.commentDialog.NotifyObserver;

import java.util.List;

/**
 * The photo grid opened from a folder was finished or cancelled: the folder list closes too, so
 * the pick returns straight to the screen that started it.
 */
class FolderActionObserver implements NotifyObserver.OnClickCancelOrFinishObserver {

	private final Zz_NativeImgFolderActivity activity;

	FolderActionObserver(Zz_NativeImgFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onFinish(List<String> object) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
