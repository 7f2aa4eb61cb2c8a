package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;

/**
 * Tap on the topic text opens the topic detail screen for this tid, passing 0 so the reply box
 * stays closed (the reply button passes 1).
 */
class ContentClickListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicDto topic;

    ContentClickListener(TopicAdapter adapter, TopicDto topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        ActivityUtils.startTopicDetailActivity(adapter.context, topic.getTid(), 0);
    }
}
