/*
 * Hands a selected topic to the discover activity through a parameterized action. Only the first
 * argument is read: a TopicDto there calls updateTopic, and null, empty or other arguments are
 * ignored.
 */
package com.elneria.app.presentation.view.activitys.discover;

import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class TopicSelectCallback implements ParamActionRegistry.ParamAction {
	private final NewDiscoverActivity activity;

	TopicSelectCallback(NewDiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Object... ps) {
		if (ps != null && ps.length > 0) {
			if (ps[0] instanceof TopicDto) {
				TopicDto topic = (TopicDto) ps[0];
				activity.updateTopic(topic);
			}
		}
	}
}
