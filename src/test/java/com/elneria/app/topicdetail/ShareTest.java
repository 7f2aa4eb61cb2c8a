/*
 * Checks that each of the four share buttons on a topic's page hands the social service the
 * topic's title and link, prefixed with the platform's name. shares reads what the service
 * recorded; last takes the newest entry, so each assertion checks the tap made just before it.
 */
package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.tap;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertEquals;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;

import java.util.List;

/** Sharing a topic to QQ, Qzone, WeChat and WeChat moments from its page. */
public class ShareTest extends AppTestBase {

    /** What the social service (the stand-in platform) took, newest last. */
    static List<String> shares() {
        UMSocialService service = com.umeng.socialize.controller.a_2.a("com.umeng.share");
        return service.getShares();
    }

    private static String last() {
        List<String> l = shares();
        // With no share recorded, size - 1 is -1 and get throws IndexOutOfBoundsException, which
        // fails the test.
        return l.get(l.size() - 1);
    }

    @Test
    public void sharesATopicToQqQzoneAndWeChat() {
        TopicDetailActivity detail = TopicSteps.open("1", 0);
        waitFor(detail, "First day on campus, the library is huge!");
        // The shared text is the title, a newline and the topic's link.
        String shared = "First day on campus, the library is huge!\nhttp://m.app.example/topic/1";

        tap(detail, R.id.share_to_qq_container);
        assertEquals("QQ:" + shared, last());
        tap(detail, R.id.share_to_qqzone_container);
        assertEquals("QZONE:" + shared, last());
        tap(detail, R.id.share_to_wx_container);
        assertEquals("WEIXIN:" + shared, last());
        tap(detail, R.id.share_to_wxfriend_container);
        assertEquals("WEIXIN_CIRCLE:" + shared, last());
    }
}
