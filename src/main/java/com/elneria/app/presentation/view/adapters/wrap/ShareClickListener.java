/*
 * Records a share event and opens the share view through the adapter's single SharePresenter.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class ShareClickListener implements View.OnClickListener
{

    final TopicAdapter adapter;

    final TopicDto topic;

    ShareClickListener(TopicAdapter adapter, TopicDto topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        EventTracker.getInstance().trackTopicsListShareClick(adapter.context, topic.getTid());
        // The description fills both of the first two text arguments, getOnePic picks one picture
        // from the topic's array, and the topic id comes last; TopicAdapter.onActivityResult
        // forwards results to this same presenter.
        adapter.sharePresenter.showShareView(topic.getDescription(), topic.getDescription(),
                String_Utils.getOnePic(topic.getPic()), topic.getTid());
    }
}
