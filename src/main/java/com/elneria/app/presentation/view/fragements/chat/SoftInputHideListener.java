/*
 * Hides the soft keyboard whenever the conversation list is touched. Returning false leaves the
 * touch for the list's own scrolling and clicks.
 */
package com.elneria.app.presentation.view.fragements.chat;

import android.view.MotionEvent;
import android.view.View;

class SoftInputHideListener implements View.OnTouchListener {
    private final ChatAllHistoryFragment fragment;

    SoftInputHideListener(ChatAllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();

        return false;
    }
}
