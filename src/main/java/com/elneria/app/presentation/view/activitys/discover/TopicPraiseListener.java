/*
 * Registry action that passes a TopicDto in param[0] to DiscoverActivity.updateTopic; missing or
 * non-TopicDto arguments are ignored.
 */
package com.elneria.app.presentation.view.activitys.discover;

import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class TopicPraiseListener implements ParamActionRegistry.ParamAction {
    final DiscoverActivity activity;

    TopicPraiseListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object... param) {
        if (null != param && param.length > 0) {
            if (null != param[0] && param[0] instanceof TopicDto) {
                TopicDto topic = (TopicDto) param[0];
                // updateTopic copies isgood and recommend_add into the matching list item.
                activity.updateTopic(topic);
            }
        }
    }
}
