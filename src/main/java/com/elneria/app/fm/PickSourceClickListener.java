package com.elneria.app.fm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Image source chosen for the avatar or background: 0 the album, 1 the camera writing into the
 * page's image file; the result comes back to onActivityResult.
 */
public class PickSourceClickListener implements DialogInterface.OnClickListener {

	private final Zz_UserInfos fragment;

	public PickSourceClickListener(Zz_UserInfos fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			fragment.startActivityForResult(intent, Zz_UserInfos.REQUEST_ALBUM);
		} else {
			if (!fragment.imageFile.getParentFile().exists()) {
				fragment.imageFile.getParentFile().mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.imageFile));
			fragment.startActivityForResult(intent, Zz_UserInfos.REQUEST_CAMERA);
		}
		dialog.dismiss();
	}
}
