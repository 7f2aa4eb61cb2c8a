/*
 * Handles the two callbacks of a row's AttentionView for one NewsDto. Each callback stops unless
 * AttentionItemPresenter.checkLoginAndOnline returns true. It then sets the shared item's
 * is_follow to -1, redraws the control from that value and reports the tap to the owning
 * MyAttentionWrap with an operation code: 1 from onUnAdd, 0 from onAdd.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class AttentionChangeListener implements AttentionView.OnAttentionListener{
    final NewsDto feedInfo;
    final MyAttentionWrap wrap;
    final MyAttentionWrap.MyAttentionHolder holder;

    AttentionChangeListener(MyAttentionWrap wrap, NewsDto feedInfo, MyAttentionWrap.MyAttentionHolder holder) {
        this.wrap = wrap;
        this.feedInfo = feedInfo;
        this.holder = holder;
    }

    @Override
    public void onUnAdd(AttentionView.AttentionType attentionType) {
        // When the check returns false, the item, the control and the wrap are all left untouched.
        if (!AttentionItemPresenter.checkLoginAndOnline(wrap.mContext)) {
            return;
        }
        // feedInfo is the same object MyAttentionWrap bound, so a later bindAttention of it reads
        // this -1 back.
        feedInfo.setIs_follow(-1);
        holder.attentionView.operateAddViewState(feedInfo
                .getIs_follow());
        wrap.notifyItemOperate(holder.attentionView, feedInfo, Integer.valueOf(1));
    }

    @Override
    public void onAdd(AttentionView.AttentionType attentionType) {
        if (!AttentionItemPresenter.checkLoginAndOnline(wrap.mContext)) {
            return;
        }
        feedInfo.setIs_follow(-1);
        holder.attentionView.operateAddViewState(feedInfo
                .getIs_follow());
        wrap.notifyItemOperate(holder.attentionView, feedInfo, Integer.valueOf(0));
    }
}
