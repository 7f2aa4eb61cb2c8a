/*
 * Receives an uploaded image URL, appends it to the shared GlobalState.paths, stores all paths
 * joined by the activity in preferences under "img_key_data", and then asks the activity to
 * restore the last image.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.module.support.tutu.TuTuResultCallBack;
import com.elneria.app.presentation.presenter.imageloader.GlobalState;

class ImageUploadCallback implements TuTuResultCallBack {

	final ImageListActivity activity;

	ImageUploadCallback(ImageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResultCallback(Object data) {
		// The callback data is expected to be the image URL as a String.
		String imgUrl = (String) data;
		saveImagePath(imgUrl);
	}

	public void saveImagePath(String imgUrl) {
		GlobalState.paths.add(imgUrl);
		PreferencesUtils.savePrefString(activity, "img_key_data", activity.joinPaths(GlobalState.paths));
		activity.restoreLastImage();
	}
}
