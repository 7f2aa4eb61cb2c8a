/*
 * Checks that a chat message arriving while the app's process looks backgrounded raises a
 * notification whose tap opens the chat screen.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elneria.app.AppTestBase;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import org.junit.Test;

public class ChatNotificationTest extends AppTestBase {

    @Test
    public void aMessageInTheBackgroundIsNotified() {
        login(FRANK);
        // the app goes to the background: its process is no longer the foreground one
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED marks the process as not in the foreground; it is the only entry in
        // the process list the shadowed ActivityManager reports.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        deliver(ALICE, FRANK, "ping");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil("notified", () -> shadowOf(nm).size() > 0);
        // The first notification's content PendingIntent is unwrapped to the Intent it was made
        // from, whose component must be ChatActivity.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
    }
}
