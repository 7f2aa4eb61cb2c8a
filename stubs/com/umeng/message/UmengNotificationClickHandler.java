// Stand-in for Umeng push's UmengNotificationClickHandler: a click on a message whose click action is custom
// (after_open "go_custom") goes to dealWithCustomAction, any other opens the app's launch screen.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, a_2 message) {
        UTrack.getInstance(context).trackMsgClick(message);
        if ("go_custom".equals(message.afterOpen)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    public void dealWithCustomAction(Context context, a_2 message) {
        launchApp(context, message);
    }

    public void launchApp(Context context, a_2 message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
