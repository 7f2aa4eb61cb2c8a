/*
 * Switches HomeActivity to page 1 and then forwards the sent-topic arguments to
 * AttentionFragement's SENT_TOPIC_KEY action, so the topic reaches the attention page after it is
 * selected.
 */
package com.elneria.app.presentation.view.activitys.home;

import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;

class SentTopicListener implements ParamActionRegistry.ParamAction{
    final HomeActivity activity;

    SentTopicListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object... args) {
        activity.topNavView.setCurrentItem(1);
        ParamActionRegistry.getInstance().runAction(AttentionFragement.SENT_TOPIC_KEY, args);
    }
}
