/*
 * Steps run in a fixed order: the dialog is dismissed, the stored login is cleared, the
 * interceptor chain runs with a null argument, and only then is the login screen started from the
 * message activity given at construction.
 */
package com.elneria.app.presentation.view.activitys.message;

import android.content.DialogInterface;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.presentation.presenter.events.InterceptorChain;

/**
 * OK of the "account removed" dialog: clears the local login and opens the login screen.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {

    final MessageActivity activity;

    LogoutClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserUtils.getInstance().clearLoging();
        InterceptorChain.getInstance().runInterceptors(null);
        ActivityUtils.startLoginActivity(activity);
    }
}
