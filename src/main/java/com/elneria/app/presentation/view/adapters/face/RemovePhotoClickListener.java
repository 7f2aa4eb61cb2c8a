/*
 * Delete handler for a photo cell. It reports its position with the add flag false and ignores the
 * trailing add cell, whose position equals the photo count.
 */
package com.elneria.app.presentation.view.adapters.face;

import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;

	RemovePhotoClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if ((null != this.adapter.listener)
				&& (this.position != this.adapter.photos.size()))
			this.adapter.listener.onItemClick(this.position, false);
	}
}
