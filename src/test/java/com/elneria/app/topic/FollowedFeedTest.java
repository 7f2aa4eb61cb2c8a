/*
 * Logged in as the second seeded user, the test checks that the home screen's followed feed shows
 * only topics by followed users. A pull to refresh must then reload the first page newest first,
 * and scrolling to the end must append the next page. The first user's 15 notes are posted
 * straight to the server as another client, so the app only learns of them through the refresh.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;

import org.junit.Test;

import java.util.List;

/** The feed of topics by people I follow; pull to refresh; the next page. */
public class FollowedFeedTest extends AppTestBase {

    @Test
    public void showsTheFollowedTopicsRefreshesAndLoadsTheNextPage() {
        TopicsSteps.logIn(2); // Bob follows Alice
        HomeActivity home = TopicsSteps.home();
        ((ViewPager) home.findViewById(R.id.homeviewpager)).setCurrentItem(1);
        View feed = TopicsSteps.fragment(home, AttentionFragement.class).getView();
        idleUntil("the feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview))
                .contains("First day on campus, the library is huge!"));
        // The list is read only after the wait succeeds, so the own-topic check below runs on a
        // loaded feed.
        List<String> first = TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview));
        assertFalse(first.toString(), first.contains("Where to eat near the east gate?")); // Bob's own, not followed

        // Alice posts 15 more; a pull to refresh brings the first page, newest first, and a scroll the rest
        String alice = TopicsSteps.otherClient(1);
        for (int i = 1; i <= 15; i++) {
            TopicsSteps.post(alice, "Alice's note " + i);
        }
        CommonalityListView list = (CommonalityListView) feed.findViewById(R.id.attention_listview);
        TopicsSteps.pull(list);
        idleUntil("the refreshed feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview))
                .contains("Alice's note 15"));
        List<String> refreshed = TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview));
        // The 15 new notes fill the refreshed list exactly, so the older followed topic, checked
        // absent below, is left for the next page.
        assertEquals(15, refreshed.size());
        assertEquals("Alice's note 15", refreshed.get(0));
        assertFalse(refreshed.contains("First day on campus, the library is huge!"));

        // Scrolling until the footer row shows brings the next page; 18 rows afterwards means 3
        // older topics joined the 15 notes.
        TopicsSteps.scrollToEnd(list);
        idleUntil("the second page", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview))
                .contains("First day on campus, the library is huge!"));
        assertEquals(18, TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview)).size());
    }
}
