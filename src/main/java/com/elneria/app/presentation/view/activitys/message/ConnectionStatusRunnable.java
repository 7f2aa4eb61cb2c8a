package com.elneria.app.presentation.view.activitys.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.elneria.app.R;

/**
 * Handles a lost chat connection on the UI thread: -1023 means the account was removed and -1014
 * that it logged in on another device, each with its dialog; any other code shows why the chat
 * server cannot be reached.
 */
class ConnectionStatusRunnable implements Runnable {

    static final int ERROR_USER_REMOVED = -1023;
    static final int ERROR_CONNECTION_CONFLICT = -1014;

    final MessageActivity.ConnectionEventListener listener;
    final int error;

    ConnectionStatusRunnable(MessageActivity.ConnectionEventListener listener, int error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        MessageActivity activity = listener.activity;
        if (error == ERROR_USER_REMOVED) {
            activity.showRemovedDialog();
        } else if (error == ERROR_CONNECTION_CONFLICT) {
            activity.isConflict = true;
            activity.showConflictDialog();
        } else if (!activity.isFinishing()) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // With a network the chat server itself is unreachable; without one the network is
            // the cause.
            int text = info != null && info.isConnected() ? R.string.Less_than_chat_server_connection
                    : R.string.the_current_network;
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
