/*
 * Opens the profile screen for the user in the captured MyAttentionDto when the avatar is clicked,
 * passing the adapter's context and the dto's uid and username.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.MyAttentionDto;

class MyAttentionAdapterAvatarClickListener implements View.OnClickListener {

	final MyAttentionAdapter adapter;
	final MyAttentionDto dto;

	MyAttentionAdapterAvatarClickListener(MyAttentionAdapter adapter,
			MyAttentionDto dto) {
		this.adapter = adapter;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.startOtherInfoActivity(adapter.context, dto.getUid(), dto.getUsername());
	}

}
