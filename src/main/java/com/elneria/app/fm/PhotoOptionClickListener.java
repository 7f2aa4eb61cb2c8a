package com.elneria.app.fm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Avatar source chosen in the sign-up page's picker: 0 picks a local image, 1 takes a photo into
 * the page's temp file; the result comes back to onActivityResult.
 */
public class PhotoOptionClickListener implements DialogInterface.OnClickListener {

	private final Zz_RegIndexUserinfo fragment;

	public PhotoOptionClickListener(Zz_RegIndexUserinfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.tempImageFile.exists()) {
			fragment.tempImageFile.delete();
		}
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			fragment.startActivityForResult(intent, Zz_RegIndexUserinfo.PICK_IMAGE_REQUEST);
		} else {
			if (!fragment.tempImageFile.getParentFile().exists()) {
				fragment.tempImageFile.getParentFile().mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.tempImageFile));
			fragment.startActivityForResult(intent, Zz_RegIndexUserinfo.CAMERA_REQUEST);
		}
		dialog.dismiss();
	}
}
