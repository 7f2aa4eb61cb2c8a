/*
 * On every layout pass, stores the root view height minus the outer view height on the login
 * activity as the soft keyboard height. It then posts a KeyboardLayoutRunnable to apply that
 * height 100 ms later.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.os.Handler;
import android.view.ViewTreeObserver;

/**
 * GlobalLayoutListener for measuring height of softKeyboard
 */
class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginMainAcitivity activity;

    KeyboardHeightListener(LoginMainAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.softInputHeight = activity.outerView.getRootView().getHeight() - activity.outerView.getHeight();
        Handler handler = new Handler();
        handler.postDelayed(new KeyboardLayoutRunnable(this), 100);
    }
}
