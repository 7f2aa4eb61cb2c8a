/*
 * Checks the feed of followed users and the new-follower notices. Setup runs through SocialSteps,
 * which logs in by user number and supplies a host activity, and through apiAs, which sends API
 * queries as another user. The server therefore holds the follows and posts before any screen
 * loads them. rowOf and countOf find feed items by author id in the adapter. openNotices clicks
 * the first row after the headers and waits for user 4's notice.
 */
package com.elneria.app.social;

import static com.elneria.app.account.ServerCalls.apiAs;
import static com.elneria.app.social.SocialSteps.follows;
import static com.elneria.app.social.SocialSteps.host;
import static com.elneria.app.social.SocialSteps.logIn;
import static com.elneria.app.social.SocialSteps.uidOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.view.activitys.home.DynamicActivity;
import com.elneria.app.presentation.view.activitys.my.MyAttentionNewsActivity;
import com.elneria.app.topic.TopicsSteps;

import org.junit.Test;

import java.util.List;

public class FeedTest extends AppTestBase {

    /**
     * Positions include header views, so the result can go straight to SocialSteps.row. It returns
     * -1 if there is no adapter or no match, which lets idleUntil poll on it.
     */
    static int rowOf(ListView list, String authorid) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewsDto && authorid.equals(((NewsDto) item).getAuthorid())) {
                return i;
            }
        }
        return -1;
    }

    static MyAttentionNewsActivity openNotices(DynamicActivity feed, ListView list) {
        // The first row after the list headers holds the new-follower entry; clicking its
        // container opens the notices.
        SocialSteps.row(list, list.getHeaderViewsCount()).findViewById(R.id.wrap_news_container).performClick();
        MyAttentionNewsActivity notices = next(feed, MyAttentionNewsActivity.class);
        ListView rows = RecommendedUsersTest.list(notices, R.id.recommand_attention_listivew);
        idleUntil("the follower notices", () -> rowOf(rows, uidOf(4)) >= 0);
        return notices;
    }

    @Test
    public void theFeedShowsWhatPeopleIFollowPostedAndNewFollowerNoticesAreReadOnce() {
        logIn(1);
        // User 4 follows user 1 on the server, which creates the one new-follower notice the
        // header counts below.
        apiAs(4, "c=follow&a=add&followuid=" + uidOf(1));
        Activity from = host();
        ActivityUtils.startDynamciActivity(from);
        DynamicActivity feed = next(from, DynamicActivity.class);
        ListView list = RecommendedUsersTest.list(feed, R.id.dynamic_listview);
        idleUntil("the feed", () -> rowOf(list, uidOf(2)) >= 0);
        // Alice follows Bob: his topics and replies, newest first, under the new-follower entry
        List<String> texts = visibleTexts(SocialSteps.row(list, rowOf(list, uidOf(2))));
        assertTrue(texts.toString(), texts.contains("Bob"));
        List<String> header = visibleTexts(SocialSteps.row(list, list.getHeaderViewsCount()));
        // The header text is string_dynamic_attention_info formatted with 1, the single new
        // follower.
        assertTrue(header.toString(), header.contains(feed.getString(R.string.string_dynamic_attention_info, 1)));

        // Dave's follow is listed as new the first time, and as read the next
        MyAttentionNewsActivity notices = openNotices(feed, list);
        ListView rows = RecommendedUsersTest.list(notices, R.id.recommand_attention_listivew);
        List<String> first = visibleTexts(SocialSteps.row(rows, rowOf(rows, uidOf(4))));
        assertTrue(first.toString(), first.contains("Dave") && first.contains(notices.getString(R.string.string_my_attentionnews_no)));
        // Finishing and reopening gives a second visit, on which the same notice must move to the
        // read state.
        notices.finish();
        MyAttentionNewsActivity again = openNotices(feed, list);
        ListView rows2 = RecommendedUsersTest.list(again, R.id.recommand_attention_listivew);
        // the cached list shows first; the server's answer files the notice under the read ones
        idleUntil("the notice to be read", () -> visibleTexts(SocialSteps.row(rows2, rowOf(rows2, uidOf(4))))
                .contains(again.getString(R.string.string_my_attentionnews_yes)));

        // Bob posts 15 more: the first page shows 15 of his 18 topics and replies, the end of the list the rest
        for (int i = 1; i <= 15; i++) {
            apiAs(2, "c=posts&a=setThread&message=Note+" + i);
        }
        // A new feed screen is started so that paging begins again from the first page instead of
        // the earlier list.
        ActivityUtils.startDynamciActivity(from);
        DynamicActivity paged = next(from, DynamicActivity.class);
        ListView all = RecommendedUsersTest.list(paged, R.id.dynamic_listview);
        idleUntil("the first page", () -> countOf(all, uidOf(2)) == 15);
        // Scrolling to the end of the list loads the next page, which takes Bob's count from 15 to
        // 18.
        TopicsSteps.scrollToEnd((CommonalityListView) paged.findViewById(R.id.dynamic_listview));
        idleUntil("the second page", () -> countOf(all, uidOf(2)) == 18);
    }

    /**
     * Matches the same way rowOf does, but counts every item by that author instead of stopping at
     * the first.
     */
    static int countOf(ListView list, String authorid) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Header rows and other non-NewsDto items add 0.
            n += item instanceof NewsDto && authorid.equals(((NewsDto) item).getAuthorid()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void followingBackFromTheNoticeFollowsTheServer() {
        logIn(3);
        // User 5 follows user 3, so user 3's notices contain user 5's entry.
        apiAs(5, "c=follow&a=add&followuid=" + uidOf(3));
        Activity from = host();
        ActivityUtils.startMyAttentionNewsActivity(from);
        MyAttentionNewsActivity notices = next(from, MyAttentionNewsActivity.class);
        ListView rows = RecommendedUsersTest.list(notices, R.id.recommand_attention_listivew);
        idleUntil("Erin's notice", () -> rowOf(rows, uidOf(5)) >= 0);
        View erin = SocialSteps.row(rows, rowOf(rows, uidOf(5)));
        // User 3 does not follow user 5 yet, so the add button shows; the click must lead to a
        // follow that the server reports.
        assertEquals(View.VISIBLE, erin.findViewById(R.id.wrap_topic_add_container).getVisibility());
        erin.findViewById(R.id.wrap_topic_add_container).performClick();
        idleUntil("following Erin back", () -> follows(uidOf(5)));
    }
}
