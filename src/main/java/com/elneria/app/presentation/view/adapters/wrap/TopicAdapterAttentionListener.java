/*
 * Handles AttentionView's follow callbacks for one topic row. Each callback does nothing unless
 * AttentionItemPresenter.checkLoginAndOnline passes. It then writes -1 into the topic's is_follow,
 * repaints the attention view from that value and tracks an attention click with the author id.
 * Finally it calls onItemOperate with the attention view, the topic and a flag: 1 from onUnAdd and
 * 0 from onAdd.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

class TopicAdapterAttentionListener implements  AttentionView.OnAttentionListener
{

    final TopicAdapter adapter;

    final TopicDto topic;

    final TopicAdapter.TopicViewHolder holder;

    TopicAdapterAttentionListener(TopicAdapter adapter,TopicDto topic,TopicAdapter.TopicViewHolder holder){
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }

    @Override
    public void onUnAdd(AttentionView.AttentionType type)
    {
        if(AttentionItemPresenter.checkLoginAndOnline(adapter.context)){
            // The model and the view change before onItemOperate runs, so the row updates without
            // waiting on it.
            topic.setIs_follow(-1);
            holder.attentionView.operateAddViewState(topic.getIs_follow());
            EventTracker.getInstance().trackTopicsListAttentionClick(adapter.context, topic.getAuthorid());
            adapter.onItemOperate(holder.attentionView, topic, Integer.valueOf(1));
        }

    }

    @Override
    public void onAdd(AttentionView.AttentionType type)
    {
        if(AttentionItemPresenter.checkLoginAndOnline(adapter.context)){
            topic.setIs_follow(-1);
            holder.attentionView.operateAddViewState(topic.getIs_follow());
            EventTracker.getInstance().trackTopicsListAttentionClick(adapter.context, topic.getAuthorid());
            adapter.onItemOperate(holder.attentionView, topic, Integer.valueOf(0));
        }
    }
}
