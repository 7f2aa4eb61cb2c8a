/*
 * Applies the keyboard height measured by KeyboardHeightListener to the login screen. It switches
 * to a compact layout while the keyboard is open and back to the full layout otherwise, and
 * records which state it chose in softInputShown.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.view.View;

import com.elneria.app.R;

/**
 * runnable for layoutAdjust
 */
class KeyboardLayoutRunnable implements Runnable{
    final KeyboardHeightListener listener;

    KeyboardLayoutRunnable(KeyboardHeightListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // Heights above 100 px count as open. For example, a 1920 px root with a 1200 px outer
        // view gives 720, which hides the header, title background and support-login views. A
        // difference of 0 takes the else branch and restores them.
        if(listener.activity.softInputHeight > 100) {
            //展開鍵盤的狀態
            listener.activity.topLayout.setVisibility(View.GONE);
            listener.activity.titleBackground.setVisibility(View.GONE);
            listener.activity.supportLoginTitle.setVisibility(View.GONE);
            listener.activity.supportLoginLayout.setVisibility(View.GONE);
            listener.activity.titleTagLayout.setVisibility(View.VISIBLE);
            listener.activity.titleBar.setBackgroundResource(R.color.login_main_tag);
            listener.activity.scrollView.scrollTo(0, 0);
            listener.activity.softInputShown = true;
        }else{
            listener.activity.topLayout.setVisibility(View.VISIBLE);
            listener.activity.titleTagLayout.setVisibility(View.GONE);
            listener.activity.supportLoginTitle.setVisibility(View.VISIBLE);
            listener.activity.supportLoginLayout.setVisibility(View.VISIBLE);
            listener.activity.titleBackground.setVisibility(View.VISIBLE);
            listener.activity.titleBar.setBackgroundResource(R.color.transparent);
            listener.activity.scrollView.scrollTo(0, 0);
            listener.activity.softInputShown = false;
        }
    }
}
