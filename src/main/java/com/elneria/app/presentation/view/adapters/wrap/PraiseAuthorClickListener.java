package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.PraiseBean;

/**
 * Opens the profile of the author who gave the praise, using authorid and author.
 */
class PraiseAuthorClickListener implements View.OnClickListener {
	final PraiseAdapter adapter;
	final PraiseBean praise;

	PraiseAuthorClickListener(PraiseAdapter adapter,
			PraiseBean praise) {
		this.adapter = adapter;
		this.praise = praise;
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.startOtherInfoActivity(adapter.context, praise.getAuthorid(), praise.getAuthor());
	}

}
