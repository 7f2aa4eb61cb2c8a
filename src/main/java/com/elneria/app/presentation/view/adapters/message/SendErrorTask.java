/*
 * Hides the holder's progress bar after onError, using INVISIBLE so the bar keeps its layout
 * space.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

class SendErrorTask implements Runnable {
    final SendCallback callback;

    SendErrorTask(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
