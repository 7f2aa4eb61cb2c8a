package com.elneria.app;

import com.elneria.app.dia.commentDialog.adapters.NativePhotoAdapter;

/**
 * Shows the number of checked photos in the bottom bar as the user checks them.
 */
class SelectCountListener implements NativePhotoAdapter.OnPhotoCheckCountListener {

	private final Zz_NativeImgShowActivity activity;

	SelectCountListener(Zz_NativeImgShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckUpDataCount(int count) {
		activity.updateSelectCount(count);
	}
}
