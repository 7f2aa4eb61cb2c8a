package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.TopicDto;

/**
 * Click on a topic row's delete icon. It opens the adapter's delete dialog for this topic,
 * anchored on the clicked view.
 */
class TopicDeleteClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final TopicDto topic;


    TopicDeleteClickListener(TopicAdapter adapter, TopicDto topic) {
        this.adapter = adapter;
        this.topic = topic;
    }


    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(v, topic);
    }
}
