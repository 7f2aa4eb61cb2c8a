/*
 * Passes a click on a school row to the adapter's performItemClick, together with the
 * SearchSchoolInfo captured when the row was bound.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.SearchSchoolInfo;

class SearchSchoolClickListener implements View.OnClickListener {

	final SearchSchoolAdapter adapter;
	final SearchSchoolInfo info;

	SearchSchoolClickListener(SearchSchoolAdapter adapter, SearchSchoolInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.performItemClick(v, info);
	}
	
}
