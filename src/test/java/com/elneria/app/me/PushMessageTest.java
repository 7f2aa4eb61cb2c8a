/*
 * Checks that clicking a push notification opens the topic it names. The payload names the topic
 * screen, topic id 3 and form 0, and is wrapped in a clicked-message broadcast. The started intent
 * is then fed to a new topic screen, which must show topic 3's title.
 */
package com.elneria.app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elneria.app.AppTestBase;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.f;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushMessageTest extends AppTestBase {

    @Test
    public void aClickedPushMessageOpensThePushedTopic() {
        Application app = RuntimeEnvironment.getApplication();
        // The "intent" field carries the full class name of the screen to open, so the target
        // comes from the payload.
        String payload = "{\"intent\":\"" + TopicDetailActivity.class.getName() + "\",\"id\":\"3\",\"form\":\"0\"}";
        app.sendBroadcast(PushMessageReceiver.intent(app, PushMessageReceiver.KIND_CLICKED,
                new f(payload, null, null, true)));
        // The broadcast is only queued, so the main looper is drained to run the receiver before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra(TopicDetailActivity.TOPIC_DATA_EXTRA));
        // Robolectric records started activities but does not launch them, so the captured intent
        // is used to build and set up one.
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup().get();
        idleUntil("the pushed topic", () -> visibleTexts(detail.getWindow().getDecorView())
                .contains("Anyone going hiking this weekend?"));
    }
}
