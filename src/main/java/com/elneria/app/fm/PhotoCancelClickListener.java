package com.elneria.app.fm;

import android.content.DialogInterface;

/**
 * Closes the sign-up page's avatar picker; the avatar stays as it is.
 */
public class PhotoCancelClickListener implements DialogInterface.OnClickListener {

	private final Zz_RegIndexUserinfo fragment;

	public PhotoCancelClickListener(Zz_RegIndexUserinfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.endMessage();
	}
}
