/*
 * Relays follow and unfollow taps from the attention widget in one topic row. Each handler runs
 * only after AttentionItemPresenter.checkLoginAndOnline passes. It then sets the topic's follow
 * flag to -1, redraws the widget from that flag, and hands the widget, the topic and an Integer
 * operation code to TopicItemWrap.operateAttention.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class AttentionListener implements AttentionView.OnAttentionListener {
    final TopicItemWrap adapter;
    final TopicDto topic;
    final TopicItemWrap.TopicViewHolder holder;

    AttentionListener(TopicItemWrap adapter, TopicDto dto, TopicItemWrap.TopicViewHolder viewHolder) {
        this.adapter = adapter;
        this.topic = dto;
        this.holder = viewHolder;
    }

    @Override
    public void onUnAdd(AttentionView.AttentionType type) {
        // If the login and network check fails, neither the flag nor the widget changes.
        if (AttentionItemPresenter.checkLoginAndOnline(adapter.context)) {
            topic.setIs_follow(-1);
            holder.attentionView.operateAddViewState(topic.getIs_follow());
            // The unadd tap sends code 1, while onAdd sends code 0.
            adapter.operateAttention(holder.attentionView, topic, Integer.valueOf(1));
        }
    }

    @Override
    public void onAdd(AttentionView.AttentionType type) {
        if (AttentionItemPresenter.checkLoginAndOnline(adapter.context)) {
            topic.setIs_follow(-1);
            holder.attentionView.operateAddViewState(topic.getIs_follow());
            adapter.operateAttention(holder.attentionView, topic, Integer.valueOf(0));
        }
    }
}
