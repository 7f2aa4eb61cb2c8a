/*
 * Handles the unfollow button inside a row's more popup, wired by bindMoreActions; nothing changes
 * unless AttentionItemPresenter.checkLoginAndOnline passes.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

/**
 * Marks the topic as not followed (-1), repaints, and closes the popup before reporting. Unlike
 * TopicAdapterAttentionListener, no 0/1 action flag is passed.
 */
class UnfollowClickListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicDto topic;

    final TopicAdapter.TopicViewHolder holder;

    UnfollowClickListener(TopicAdapter adapter, TopicDto topic, TopicAdapter.TopicViewHolder holder)
    {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (AttentionItemPresenter.checkLoginAndOnline(adapter.context))
        {
            topic.setIs_follow(-1);
            holder.attentionView.operateAddViewState(topic.getIs_follow());
            // The popup closes only when the check passes; otherwise it stays open.
            holder.morePop.getPop().dismiss();
            EventTracker.getInstance().trackTopicsListAttentionClick(adapter.context, topic.getAuthorid());
            // The view handed to onItemOperate is the clicked popup button, not attentionView, and
            // the topic is the only extra value.
            adapter.onItemOperate(v, new Object[]{topic});
        }
    }
}
