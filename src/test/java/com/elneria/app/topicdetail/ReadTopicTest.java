package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.tap;
import static com.elneria.app.topicdetail.TopicSteps.texts;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.junit.Test;

import java.util.List;

/** T8: reading a topic with its replies, newest or oldest first; a deleted topic. */
public class ReadTopicTest extends AppTestBase {

    private static final String FIRST = "Welcome! The reading room on the third floor is the quietest.";
    private static final String SECOND = "Agreed, it is amazing.";

    @Test
    public void showsTheTopicWithItsRepliesAndSwitchesTheOrder() {
        TopicDetailActivity detail = TopicSteps.open("1", 0);
        waitFor(detail, SECOND);
        List<String> shown = texts(detail);
        assertTrue(shown.contains("First day on campus, the library is huge!"));
        assertTrue(shown.contains("Newest first"));
        assertTrue(shown.indexOf(SECOND) < shown.indexOf(FIRST));

        tap(detail, R.id.heaer_order_container);
        waitFor(detail, "Oldest first");
        shown = texts(detail);
        assertTrue(shown.indexOf(FIRST) < shown.indexOf(SECOND));
    }

    @Test
    public void aDeletedTopicShowsTheDeletedState() {
        String bob = TopicSteps.session("13800000002");
        String tid = ServerCalls.get("c=posts&a=setThread&message=Soon+gone&" + bob)
                .getJSONObject("data").getString("tid");
        ServerCalls.get("c=posts&a=delThread&tid=" + tid + "&" + bob);

        TopicDetailActivity detail = TopicSteps.open(tid, 0);
        waitFor(detail, "This topic was deleted");
        ZzStateView state = (ZzStateView) detail.findViewById(R.id.stateview);
        assertTrue(state.getCurrentState() == ZzStateView.NetState.EMPTY);
        assertFalse(texts(detail).contains("Soon gone"));
    }
}
