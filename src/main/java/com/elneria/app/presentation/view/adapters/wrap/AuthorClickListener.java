/*
 * Opens the author's profile screen when a topic's title area is tapped. It passes the adapter's
 * context with the topic's author id and author name to ActivityUtils.startOtherInfoActivity.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;

class AuthorClickListener implements View.OnClickListener {
    final TopicItemWrap adapter;
    final TopicDto topic;

    AuthorClickListener(TopicItemWrap adapter, TopicDto dto) {
        this.adapter = adapter;
        this.topic = dto;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startOtherInfoActivity(adapter.context, topic.getAuthorid(),
                topic.getAuthor());
    }
}
