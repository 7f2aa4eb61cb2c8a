package com.elneria.app.fm;

import android.content.DialogInterface;

/**
 * Closes the image source picker; the next pick starts again from the background.
 */
public class PickCancelClickListener implements DialogInterface.OnClickListener {

	private final Zz_UserInfos fragment;

	public PickCancelClickListener(Zz_UserInfos fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.pickType = Zz_UserInfos.TYPE_BACKGROUND;
		dialog.dismiss();
	}
}
