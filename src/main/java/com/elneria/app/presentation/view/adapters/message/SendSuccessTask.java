/*
 * Hides the holder's progress bar, then calls notifyDataSetChanged on the adapter so the list
 * rebinds its rows.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

class SendSuccessTask implements Runnable {
    final SendCallback callback;

    SendSuccessTask(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
        callback.activity.notifyDataSetChanged();
    }
}
