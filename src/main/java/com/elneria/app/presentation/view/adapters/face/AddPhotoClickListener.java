/*
 * Click handler for a photo grid cell. It reports the cell to the grid adapter's listener with the
 * add flag true, but only when the cell is the trailing add-photo cell.
 */
package com.elneria.app.presentation.view.adapters.face;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;

	AddPhotoClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if ((null != this.adapter.listener)
				&& (this.position == this.adapter.photos.size())) {
			this.adapter.listener.onItemClick(this.position, true);
		}
	}
}
