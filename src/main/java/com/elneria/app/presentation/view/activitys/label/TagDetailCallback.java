/*
 * Action that, when run with any arguments, switches the tag detail screen's top navigation to
 * index 1 and then forwards those same arguments unchanged to the action registered under
 * TagDetailFragement.SENT_TOPIC_KEY.
 */
package com.elneria.app.presentation.view.activitys.label;

import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.fragements.tagdetail.TagDetailFragement;

class TagDetailCallback implements ParamActionRegistry.ParamAction {
    final TagDetailActivity activity;

    TagDetailCallback(TagDetailActivity a) {
        activity = a;
    }

    @Override
    public void run(Object... args) {
        activity.topNavView.setCurrentItem(1);
        ParamActionRegistry.getInstance().runAction(TagDetailFragement.SENT_TOPIC_KEY, args);
    }
}
