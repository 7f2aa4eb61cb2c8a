/*
 * The dialog is built entirely in code, one full-screen ImageView that closes the dialog when it
 * is tapped. The URL set beforehand is loaded each time the dialog is shown.
 */
package com.elneria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 附件图片: a reply's [attach] picture shown full screen; a tap closes it.
 */
public class AttachmentDialog extends Dialog implements View.OnClickListener {

	private final ImageView imageView;
	private String imageUrl;

	public AttachmentDialog(Context context) {
		// Full-screen black theme without a title bar.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setCanceledOnTouchOutside(true);
	}

	/** The picture's URL (the part after "[attach]"). */
	public void setImageUrl(String url) {
		this.imageUrl = url;
	}

	@Override
	public void show() {
		super.show();
		// The picture loads only when the URL is non-empty and ImageLoader has been initialised;
		// otherwise the dialog opens blank.
		if (imageUrl != null && imageUrl.length() > 0 && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(imageUrl, imageView);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
