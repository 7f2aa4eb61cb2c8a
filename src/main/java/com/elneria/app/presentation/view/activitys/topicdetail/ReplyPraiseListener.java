/*
 * Bridges a registry action to the topic screen: run casts its first argument to ReplyDto and
 * praises matching replies through the non-hot path of updateReplyPraise; null or empty arguments
 * do nothing.
 */
package com.elneria.app.presentation.view.activitys.topicdetail;

import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class ReplyPraiseListener implements ParamActionRegistry.ParamAction {
    final TopicDetailActivity activity;

    ReplyPraiseListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object... data) {
        if (data != null && data.length > 0) {
            activity.updateReplyPraise(false, (ReplyDto) data[0]);
        }
    }
}
