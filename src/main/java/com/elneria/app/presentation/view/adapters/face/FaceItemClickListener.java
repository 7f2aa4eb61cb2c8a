/*
 * Click handler for one face cell: it looks up the face name at its absolute index in the page
 * adapter's list and passes it to that adapter's listener, if one is set.
 */
package com.elneria.app.presentation.view.adapters.face;

import android.view.View;

class FaceItemClickListener implements View.OnClickListener {
	final FacePageAdapter adapter;
	final int position;

	FaceItemClickListener(FacePageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (null != this.adapter.listener)
			this.adapter.listener
					.onClickFace((String) this.adapter.faces.get(this.position));
	}
}
