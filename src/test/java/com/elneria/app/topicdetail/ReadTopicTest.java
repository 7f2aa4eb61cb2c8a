/*
 * Checks the topic detail screen's list of replies: the default newest-first order and the switch
 * to oldest first, replies past the first page that load when the list is scrolled to its end, and
 * the empty state of a deleted topic. Tests that need their own data first make it on the server
 * through a second login's session (setThread, then setPosts or delThread) and then open the new
 * tid. The rows helper reads messages from the list's adapter, not from the screen, so it also
 * counts rows that are out of view.
 */
package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.tap;
import static com.elneria.app.topicdetail.TopicSteps.texts;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;
import com.elneria.app.topic.TopicsSteps;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Reading a topic with its replies, newest or oldest first; a deleted topic. */
public class ReadTopicTest extends AppTestBase {

    /**
     * Both replies of topic 1; their positions relative to each other on the screen show the sort
     * order.
     */
    private static final String FIRST = "Welcome! The reading room on the third floor is the quietest.";
    private static final String SECOND = "Agreed, it is amazing.";

    @Test
    public void showsTheTopicWithItsRepliesAndSwitchesTheOrder() {
        TopicDetailActivity detail = TopicSteps.open("1", 0);
        waitFor(detail, "First day on campus, the library is huge!");
        // the topic's picture fills the screen; the replies show below it
        CommonalityListView list = (CommonalityListView) detail.findViewById(R.id.detail_topic_listivew);
        TopicsSteps.scrollToEnd(list);
        List<String> shown = texts(detail);
        assertTrue(shown.contains("Newest first"));
        // Newest first puts the later reply, SECOND, above the earlier one, FIRST.
        assertTrue(shown.indexOf(SECOND) < shown.indexOf(FIRST));

        tap(detail, R.id.heaer_order_container);
        // Row 0 of the adapter is the topic itself, so FIRST at index 1 means the oldest reply now
        // follows the topic directly; waiting on the adapter keeps the screen from being read
        // before the reload is done.
        idleUntil("the oldest first", () -> rows(list).indexOf(FIRST) == 1);
        TopicsSteps.scrollToEnd(list);
        shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("Oldest first"));
        assertTrue(shown.indexOf(FIRST) < shown.indexOf(SECOND));
    }

    @Test
    public void repliesPastTheFirstPageLoadAtTheEndOfTheScreen() {
        String bob = TopicSteps.session("13800000002");
        String tid = ServerCalls.get("c=posts&a=setThread&message=Seventeen+replies&" + bob)
                .getJSONObject("data").getString("tid");
        // Seventeen replies plus the topic make 18 rows; after the scroll to the end, waiting for
        // more than 16 rows catches the page loaded later.
        for (int i = 1; i <= 17; i++) {
            ServerCalls.get("c=posts&a=setPosts&tid=" + tid + "&message=Reply+" + i + "&" + bob);
        }
        TopicDetailActivity detail = TopicSteps.open(tid, 0);
        waitFor(detail, "Seventeen replies");
        CommonalityListView list = (CommonalityListView) detail.findViewById(R.id.detail_topic_listivew);
        TopicsSteps.scrollToEnd(list);
        idleUntil("the second page", () -> rows(list).size() > 16);
        List<String> rows = rows(list);
        assertEquals(18, rows.size()); // the topic once and its 17 replies
        // The first and the last reply, one from each end of the series, must both be present.
        assertTrue(rows.toString(), rows.contains("Reply 1") && rows.contains("Reply 17"));
    }

    /** The topic's and the replies' messages, row by row. */
    private static List<String> rows(CommonalityListView list) {
        List<String> rows = new ArrayList<>();
        // getCount and getItem go through the adapter, so rows out of view count too; items that
        // are neither TopicDto nor ReplyDto are skipped.
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
            Object item = list.getListView().getAdapter().getItem(i);
            if (item instanceof TopicDto || item instanceof ReplyDto) {
                rows.add(item instanceof TopicDto ? ((TopicDto) item).getMessage() : ((ReplyDto) item).getMessage());
            }
        }
        return rows;
    }

    @Test
    public void aDeletedTopicShowsTheDeletedState() {
        String bob = TopicSteps.session("13800000002");
        String tid = ServerCalls.get("c=posts&a=setThread&message=Soon+gone&" + bob)
                .getJSONObject("data").getString("tid");
        // The topic is deleted on the server before it is opened, so the screen's very first load
        // already meets the deleted topic.
        ServerCalls.get("c=posts&a=delThread&tid=" + tid + "&" + bob);

        TopicDetailActivity detail = TopicSteps.open(tid, 0);
        waitFor(detail, "This topic was deleted");
        ZzStateView state = (ZzStateView) detail.findViewById(R.id.stateview);
        // The deleted message goes with the state view's EMPTY state, and the topic's own text
        // must not show at all.
        assertTrue(state.getCurrentState() == ZzStateView.NetState.EMPTY);
        assertFalse(texts(detail).contains("Soon gone"));
    }
}
