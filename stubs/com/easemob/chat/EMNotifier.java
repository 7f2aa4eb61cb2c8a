// Stand-in for the Easemob chat SDK 2.x: EMNotifier, the SDK's own new-message notice: a status-bar notification
// counting the new messages since the chat screen was last resumed (EMChatManager.activityResumed clears it).
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class EMNotifier {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "easemob_chat";
    private static EMNotifier instance;
    private final Context context;
    private int newMessages;

    private EMNotifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier(context);
        }
        return instance;
    }

    public synchronized void notifyOnNewMsg() {
        newMessages++;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("New messages: " + newMessages)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    synchronized void reset() {
        newMessages = 0;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
