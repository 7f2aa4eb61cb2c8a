package com.elneria.app.presentation.presenter.share;

import android.app.Activity;
import android.content.Intent;

import com.elneria.app.presentation.view.activitys.setting.ConversationDetailActivity;

/**
 * Opens the feedback page, where the user writes to the team and reads the answers.
 */
public class FeedBackPresenter {

    private final Activity activity;

    public FeedBackPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the app's own feedback conversation screen.
     */
    public void startCustomFBPage() {
        activity.startActivity(new Intent(activity, ConversationDetailActivity.class));
    }
}
