package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.TopicDto;

/**
 * Row click for a topic. It opens the adapter's delete dialog for this topic, anchored on the
 * clicked view.
 */
class TopicItemClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final TopicDto topic;


    TopicItemClickListener(TopicAdapter adapter, TopicDto topic) {
        this.adapter = adapter;
        this.topic = topic;
    }


    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(v, topic);
    }
}
