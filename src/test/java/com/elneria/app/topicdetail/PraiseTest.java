/*
 * Checks that praising a topic and a reply counts once per user, both on the screen and in the
 * server's thread data read back through getThread, and that a praised reply then leads the hot
 * replies. The helpers read the counts straight from the server's JSON, so each assertion can be
 * compared with what the screen shows. Each test opens the same topic a second time, so that the
 * new screen loads the already praised state and a second tap is answered with a toast.
 */
package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.tap;
import static com.elneria.app.topicdetail.TopicSteps.texts;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.activitys.topicdetail.ReplyDetailActivity;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;
import com.elneria.app.topic.TopicsSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Praising a topic and a reply, each once per user; the hot replies. */
public class PraiseTest extends AppTestBase {

    /**
     * Fetches the data object of a getThread answer for the topic; both counters below call it, so
     * each count comes from a new request and not from an earlier answer.
     */
    private static JSONObject thread(String tid) {
        return ServerCalls.get("c=posts&a=getThread&tid=" + tid).getJSONObject("data");
    }

    private static int topicPraises(String tid) {
        // The topic's own praise count is recommend_add on entry 0 of the thread array.
        return thread(tid).getJSONArray("thread").getJSONObject(0).getIntValue("recommend_add");
    }

    private static int replyPraises(String tid, String pid) {
        // Matches pid as a string against each post; a pid that is not found fails through the
        // AssertionError below instead of reading as 0, so a wrong pid cannot pass for a reply
        // without praise.
        for (Object o : thread(tid).getJSONArray("posts")) {
            if (pid.equals(((JSONObject) o).getString("pid"))) {
                return ((JSONObject) o).getIntValue("support");
            }
        }
        throw new AssertionError("no reply " + pid);
    }

    @Test
    public void praisesATopicOncePerUser() {
        TopicSteps.login("13800000003");
        TopicDetailActivity detail = TopicSteps.open("4", 0);
        waitFor(detail, "Best albums of the year, share yours");
        tap(detail, R.id.nomal_praise_content);
        // Waits until the server's count is 1 before reading the on-screen counter, so the
        // assertion sees the state after the request has completed.
        idleUntil("the praise reaches the server", () -> topicPraises("4") == 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.nomal_praise_count)).getText().toString());

        // A new detail screen for the same user has to load the topic as already praised, so the
        // second tap must give the toast and leave both counts at 1.
        TopicDetailActivity again = TopicSteps.open("4", 0);
        waitFor(again, "Best albums of the year, share yours");
        tap(again, R.id.nomal_praise_content);
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) again.findViewById(R.id.nomal_praise_count)).getText().toString());
        assertEquals(1, topicPraises("4"));
    }

    @Test
    public void praisesAReplyOnceAndShowsItAmongTheHotReplies() {
        TopicSteps.login("13800000004");
        TopicDetailActivity detail = TopicSteps.open("1", 0);
        waitFor(detail, "First day on campus, the library is huge!");
        // the replies are below the topic's picture
        TopicsSteps.scrollToEnd((CommonalityListView) detail.findViewById(R.id.detail_topic_listivew));
        // Newest first: the first reply row is Carol's (pid 2).
        tap(detail, R.id.wrap_reply_zan_container);
        idleUntil("the reply praise reaches the server", () -> replyPraises("1", "2") == 1);
        // The second tap on the same row and screen checks the once-per-user rule right after the
        // server has taken the first praise.
        tap(detail, R.id.wrap_reply_zan_container);
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());

        TopicDetailActivity again = TopicSteps.open("1", 0);
        waitFor(again, "First day on campus, the library is huge!");
        TopicsSteps.scrollToEnd((CommonalityListView) again.findViewById(R.id.detail_topic_listivew));
        // The Hot replies header is waited for and tapped, and next() returns the
        // ReplyDetailActivity that the ordering check reads.
        waitFor(again, "Hot replies");
        tap(again, R.id.wrap_replay_header_container);
        ReplyDetailActivity hot = next(again, ReplyDetailActivity.class);
        waitFor(hot, "Agreed, it is amazing.");
        List<String> shown = texts(hot);
        // indexOf gives -1 for a missing text, so if the unpraised reply were missing the order
        // check would fail too; the waitFor above ensures the praised one is present, and the list
        // is the failure message.
        assertTrue(shown.toString(), shown.indexOf("Agreed, it is amazing.")
                < shown.indexOf("Welcome! The reading room on the third floor is the quietest."));
        assertEquals(1, replyPraises("1", "2"));
    }
}
