/*
 * Handles a tap on a topic author's avatar. It records a topic-list portrait click for the author
 * id, then opens that author's profile with the id and name. The TopicAdapter's context is read at
 * click time.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class TopicAuthorAvatarClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final TopicDto topic;


    TopicAuthorAvatarClickListener(TopicAdapter adapter, TopicDto topic) {
        this.adapter = adapter;
        this.topic = topic;
    }


    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackTopicsListPortraitClick(adapter.context, topic.getAuthorid());
        ActivityUtils.startOtherInfoActivity(adapter.context, topic.getAuthorid(), topic.getAuthor());
    }
}
