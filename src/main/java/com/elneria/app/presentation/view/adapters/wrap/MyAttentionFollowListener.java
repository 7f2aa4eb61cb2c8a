/*
 * Handles taps on a row's follow toggle. Each callback first runs the login-and-online check and
 * changes nothing if it fails. On success it sets the dto's is_follow to -1, redraws the toggle
 * from that value, and passes the view and dto to the adapter's performItemAction, with code 1
 * from onUnAdd and 0 from onAdd.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.MyAttentionDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class MyAttentionFollowListener implements AttentionView.OnAttentionListener {

	final MyAttentionAdapter adapter;
	final MyAttentionDto dto;
	final MyAttentionAdapter.MyAttentionHolder holder;

	MyAttentionFollowListener(MyAttentionAdapter adapter,
			MyAttentionDto dto, MyAttentionAdapter.MyAttentionHolder holder) {
		this.adapter = adapter;
		this.dto = dto;
		this.holder = holder;
	}

	@Override
	public void onUnAdd(AttentionView.AttentionType attentionType) {
		if (AttentionItemPresenter.checkLoginAndOnline(adapter.context)) {
			// The dto is updated before the redraw, because the next line reads the new value back
			// from it.
			dto.setIs_follow(-1);
			holder.attentionView
					.operateAddViewState(dto.getIs_follow());
			adapter.performItemAction(holder.attentionView, dto, 1);
		}
	}

	@Override
	public void onAdd(AttentionView.AttentionType attentionType) {
		if (AttentionItemPresenter.checkLoginAndOnline(adapter.context)) {
			dto.setIs_follow(-1);
			holder.attentionView
					.operateAddViewState(dto.getIs_follow());
			adapter.performItemAction(holder.attentionView, dto, 0);
		}
	}

}
