/*
 * Registered by DiscoverFragement under praiseKey. A TopicDto passed as the first argument goes to
 * updateTopic, which copies its isgood and recommend_add into the matching row. Other input is
 * ignored.
 */
package com.elneria.app.presentation.view.fragements.home;

import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class DiscoverTopicListener implements ParamActionRegistry.ParamAction {

	final DiscoverFragement fragment;
	
	DiscoverTopicListener(DiscoverFragement fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run(Object... objects) {
		if (null != objects && objects.length > 0
				&& objects[0] instanceof TopicDto) {
			TopicDto item = (TopicDto) objects[0];
			fragment.updateTopic(item);
		}
	}

}
