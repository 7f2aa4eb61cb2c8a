/*
 * Opens the attention list screen in OTHERATTENTION mode for the uid of the adapter's personInfo,
 * read at click time, so it follows the most recently bound person.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.business.my.AttentionType;

class OtherInfoAttentionClickListener implements View.OnClickListener {

	final OtherInfoAdapter adapter;
	
	OtherInfoAttentionClickListener(OtherInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		ActivityUtils.startMyAttentionActivity(adapter.context, AttentionType.OTHERATTENTION, adapter.personInfo.getUid());
	}
	
}
