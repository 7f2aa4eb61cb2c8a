/*
 * Checks the poll in topic 11: a single vote is counted on the screen and on the server, and a new
 * screen for the same user shows the results with every option disabled. The one-argument poll
 * finds the visible pollview on a screen, and the no-argument overload reads the poll object from
 * the server's getThread answer, so the assertions compare the screen and the server for the same
 * vote.
 */
package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.texts;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.junit.Test;

/** Voting in a topic's poll, once per user. */
public class VoteTest extends AppTestBase {

    private static final String POLL = "Which film should we watch on Friday?";

    private static ViewGroup poll(TopicDetailActivity detail) {
        return (ViewGroup) TopicSteps.shown(detail.getWindow().getDecorView(), R.id.pollview);
    }

    private static JSONObject poll() {
        return ServerCalls.get("c=posts&a=getThread&tid=11").getJSONObject("data")
                .getJSONArray("thread").getJSONObject(0).getJSONObject("poll");
    }

    @Test
    public void votesOnceInAPoll() {
        TopicSteps.login("13800000005");
        TopicDetailActivity detail = TopicSteps.open("11", 0);
        waitFor(detail, "A thriller");
        // The second child of the poll view is clicked, and the server check below expects option
        // 1 to hold the vote, so child order and option order are taken to match.
        poll(detail).getChildAt(1).performClick();
        // Right after voting the count line reads "1 voted", while a newly opened screen shows "1
        // votes" below.
        waitFor(detail, "1 voted");

        idleUntil("the vote reaches the server", () -> poll().getIntValue("voters") == 1);
        assertEquals(1, poll().getJSONArray("option").getJSONObject(1).getIntValue("votes"));

        // Opened again, the poll shows the results and takes no second vote.
        TopicDetailActivity again = TopicSteps.open("11", 0);
        waitFor(again, POLL);
        assertTrue(texts(again).contains("1 votes"));
        ViewGroup options = poll(again);
        // Every option child must be disabled, which is how the screen refuses a second vote.
        for (int i = 0; i < options.getChildCount(); i++) {
            assertFalse(options.getChildAt(i).isEnabled());
        }
    }
}
