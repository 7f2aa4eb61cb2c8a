/*
 * On a thumbnail click, logs an analytics event chosen by the type of the hosting activity.
 * MyTopicActivity and OtherPersionInfoActivity each get their own event, and other hosts get none.
 * It then opens the topic detail screen for the topic's tid, with 0 as the third argument.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.view.activitys.my.MyTopicActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.OtherPersionInfoActivity;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

class MyTopicGridItemClickListener implements View.OnClickListener {
	
	final MyTopicGridAdapter adapter;
	final TopicDto topic;
	
	MyTopicGridItemClickListener(MyTopicGridAdapter adapter,
			TopicDto topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		if (adapter.context instanceof MyTopicActivity) {
			EventTracker.getInstance().trackMineTopicTopicClick(adapter.context, topic.getTid());
		}
		if (adapter.context instanceof OtherPersionInfoActivity) {
			EventTracker.getInstance().trackHisTopicClick(adapter.context, topic.getTid());
		}
		// Navigation happens whether or not an event was logged.
		ActivityUtils.startTopicDetailActivity(adapter.context, topic.getTid(), 0);
	}
	
}
