/*
 * Hands a click on a tag container to the adapter's performItemClick, with the TagDto captured
 * when the row was bound.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.label.TagDto;

class TagClickListener implements View.OnClickListener {

	final TagAdapter adapter;
	final TagDto tag;

	TagClickListener(TagAdapter adapter, TagDto tag) {
		this.adapter = adapter;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		adapter.performItemClick(v, tag);

	}

}
