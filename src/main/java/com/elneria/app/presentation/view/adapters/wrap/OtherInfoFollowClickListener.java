/*
 * Opens the same list screen as the attention listener, but in OTHERFOLLOW mode, for the uid in
 * the adapter's personInfo as it stands at the time of the click.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.business.my.AttentionType;

class OtherInfoFollowClickListener implements View.OnClickListener {

	final OtherInfoAdapter adapter;
	
	OtherInfoFollowClickListener(OtherInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		ActivityUtils.startMyAttentionActivity(adapter.context, AttentionType.OTHERFOLLOW, adapter.personInfo.getUid());
	}
	
}
