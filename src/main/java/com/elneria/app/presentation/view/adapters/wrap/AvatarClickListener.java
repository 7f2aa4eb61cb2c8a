/*
 * Opens the author's profile screen when a topic's avatar is tapped. It makes the same
 * ActivityUtils call as AuthorClickListener, with the topic's author id and name.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;

class AvatarClickListener implements View.OnClickListener {
    final TopicItemWrap adapter;
    final TopicDto topic;

    AvatarClickListener(TopicItemWrap adapter, TopicDto dto) {
        this.adapter = adapter;
        this.topic = dto;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startOtherInfoActivity(adapter.context, topic.getAuthorid(),
                topic.getAuthor());
    }
}
