/*
 * Forwards a tap on a topic row's WeChat friend share button to the adapter's onShareClick,
 * passing the tapped view and topic.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.TopicDto;

class ShareWxFriendListener implements View.OnClickListener {
    final TopicItemWrap adapter;
    final TopicDto topic;

    ShareWxFriendListener(TopicItemWrap adapter, TopicDto dto) {
        this.adapter = adapter;
        this.topic = dto;
    }

    @Override
    public void onClick(View v) {
        adapter.onShareClick(v, topic);
    }
}
