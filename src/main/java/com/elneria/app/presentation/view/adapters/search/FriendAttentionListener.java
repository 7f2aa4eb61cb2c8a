/*
 * Reacts to follow and unfollow taps on one user search row, and is created per row by
 * SearchFriendAdapter.bindAttention. Each callback first checks login and online state, then sets
 * the row's follow state to -1, redraws the attention view from it, records a tracking event and
 * forwards the view, the result and an action code to the adapter's item listener.
 */
package com.elneria.app.presentation.view.adapters.search;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.search.SearchFrindResultDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

/* 绑定关注 */
class FriendAttentionListener implements AttentionView.OnAttentionListener {

 final SearchFriendAdapter owner;
  final  SearchFrindResultDto dto;
final SearchFriendAdapter.FriendViewHolder holder;

    FriendAttentionListener(SearchFriendAdapter owner, SearchFrindResultDto dto, SearchFriendAdapter.FriendViewHolder holder) {
        this.owner = owner;
        this.dto = dto;
        this.holder = holder;
    }

    @Override
    public void onUnAdd(AttentionView.AttentionType attentionType) {
        if (AttentionItemPresenter.checkLoginAndOnline(owner.context)) {
            // The state is stored as a string and parsed back for the view, so is_follow must stay
            // numeric for this and for later parseInt calls when the row is rebound.
            dto.setIs_follow(String.valueOf(-1));
            holder.attentionView.operateAddViewState(Integer.parseInt(dto.getIs_follow()));
            // tracker
            EventTracker.getInstance().trackInterestedAttentionClick(owner.context, dto.getUid());
            // The third argument tells the item listener which callback fired: 1 here, 0 in onAdd.
            owner.notifyItemListener(holder.attentionView, dto, 1);
        }
    }

    @Override
    public void onAdd(AttentionView.AttentionType attentionType) {
        if (AttentionItemPresenter.checkLoginAndOnline(owner.context)) {
            dto.setIs_follow(String.valueOf(-1));
            holder.attentionView.operateAddViewState(Integer.parseInt(dto.getIs_follow()));
            // tracker
            EventTracker.getInstance().trackInterestedAttentionClick(owner.context, dto.getUid());
            owner.notifyItemListener(holder.attentionView, dto, 0);
        }
    }
}
