/*
 * Passed along with submitted feedback; both overridden methods take a list of replies and have
 * empty bodies, so nothing is done with them.
 */
package com.elneria.app.presentation.view.activitys.setting;

import com.umeng.fb.e.k;

import java.util.List;

class FeedbackCallback implements com.umeng.fb.d_2 {

    final ConversationDetailActivity activity;

    FeedbackCallback(ConversationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<k> replies) {
    }

    @Override
    public void b(List<k> replies) {
    }
}
