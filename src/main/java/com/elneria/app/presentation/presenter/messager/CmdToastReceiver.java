/*
 * Shows the "cmd_value" text that ChatEventListener puts into its command broadcasts as a short
 * toast. The toast uses the listener's helper application context, not the context passed to
 * onReceive.
 */
package com.elneria.app.presentation.presenter.messager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * BroadcastReceiver to show toast
 */
class CmdToastReceiver extends BroadcastReceiver {
    final ChatEventListener listener;

    CmdToastReceiver(ChatEventListener chatEventListener) {
        listener = chatEventListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("cmd_value");
        Toast.makeText(listener.helper.appContext, action, Toast.LENGTH_SHORT).show();
    }

}
