/*
 * The sixth seeded user deletes their own topic from its detail page through the top bar's button
 * and a confirm dialog. A topic by another user must show no such button. The server's getThread
 * answer for each topic id gives the outcome.
 */
package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.tap;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The author deletes a topic; nobody else is offered to. */
public class DeleteTopicTest extends AppTestBase {

    @Test
    public void theAuthorDeletesHisTopic() {
        TopicSteps.login("13800000006");
        TopicDetailActivity detail = TopicSteps.open("6", 0);
        waitFor(detail, "Calculus exam tips please");
        tap(detail, R.id.nav_right_img);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_topic_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the click's queued work; the wait then covers the server
        // round trip until the page finishes.
        idleUntil("the topic closes", detail::isFinishing);

        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1029, ServerCalls.get("c=posts&a=getThread&tid=6").getIntValue("code"));
    }

    @Test
    public void anotherUsersTopicOffersNoDelete() {
        TopicSteps.login("13800000006");
        TopicDetailActivity detail = TopicSteps.open("1", 0);
        waitFor(detail, "First day on campus, the library is huge!");
        // shown returns null when the view is not on screen, so null here means no delete button
        // is offered.
        assertNull(TopicSteps.shown(detail.getWindow().getDecorView(), R.id.nav_right_img));
        assertTrue(ServerCalls.get("c=posts&a=getThread&tid=1").getIntValue("code") == 0);
    }
}
