// Stand-in for MiPush's PushMessageReceiver: a broadcast receiver (action RECEIVE_MESSAGE, declared
// in the manifest) that hands command results and messages to the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "mipush_kind";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";

    /** The broadcast that delivers a command result or a message (e or f) to this app. */
    public static Intent intent(Context context, String kind, java.io.Serializable message) {
        return new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        // The callbacks run here directly inside onReceive, on the main thread. The MiPush SDK
        // instead hands each message to its own service and calls these methods off the UI thread.
        if (KIND_COMMAND.equals(kind) && message instanceof e) {
            e command = (e) message;
            if ("register".equals(command.a())) onReceiveRegisterResult(context, command);
            onCommandResult(context, command);
        } else if (message instanceof f) {
            if (KIND_PASS_THROUGH.equals(kind)) onReceivePassThroughMessage(context, (f) message);
            else if (KIND_ARRIVED.equals(kind)) onNotificationMessageArrived(context, (f) message);
            else if (KIND_CLICKED.equals(kind)) onNotificationMessageClicked(context, (f) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, f message) {
    }

    public void onNotificationMessageClicked(Context context, f message) {
    }

    public void onNotificationMessageArrived(Context context, f message) {
    }

    public void onCommandResult(Context context, e message) {
    }

    public void onReceiveRegisterResult(Context context, e message) {
    }
}
