/*
 * Opens the topic detail screen through ActivityUtils.startTopicDetailActivity with the topic id
 * and a fixed 1; bindPraiseAndResponse sets it on the response container.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;

class TopicDetailClickListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicDto topic;

    TopicDetailClickListener(TopicAdapter adapter, TopicDto topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        ActivityUtils.startTopicDetailActivity(adapter.context, topic.getTid(), 1);
    }
}
