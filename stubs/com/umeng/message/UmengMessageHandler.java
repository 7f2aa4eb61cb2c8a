// Stand-in for Umeng push's UmengMessageHandler: custom messages go to dealWithCustomMessage, the
// others are shown as the notification getNotification builds.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

    public void handleMessage(Context context, a_2 message) {
        if (a_2.DISPLAY_CUSTOM.equals(message.displayType)) {
            dealWithCustomMessage(context, message);
            return;
        }
        Notification notification = getNotification(context, message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) manager.notify(message.msgId.hashCode(), notification);
    }

    public void dealWithCustomMessage(Context context, a_2 message) {
        Log.i("UmengMessageHandler", "custom message left unhandled: " + message.s);
    }

    public Notification getNotification(Context context, a_2 message) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(getSmallIconId(context, message))
                .setLargeIcon(getLargeIcon(context, message))
                .setContentTitle(message.l)
                .setContentText(message.m)
                .setTicker(message.l)
                .setAutoCancel(true)
                .build();
    }

    /** The app's icon. */
    public int getSmallIconId(Context context, a_2 message) {
        return context.getApplicationInfo().icon;
    }

    /** The app's icon as a bitmap (null when it cannot be decoded). */
    public Bitmap getLargeIcon(Context context, a_2 message) {
        int icon = context.getApplicationInfo().icon;
        return icon == 0 ? null : BitmapFactory.decodeResource(context.getResources(), icon);
    }
}
