/*
 * Navigation bar listener for the verification code screen: tapping the left image finishes the
 * activity, and tapping the right image does nothing.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.view.View;

import com.elneria.app.library.widgets.NavigationView;

class VerificationNavListener implements NavigationView.OnBaseNavListener {

    final VerificationCodeActivity activity;

    VerificationNavListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftImgClick(View view) {
        activity.finish();
    }

    @Override
    public void onRightImgClick(View view) {
    }
}
