/*
 * Robolectric tests of another user's profile screen against the test server. They cover the
 * profile header and topic grid, a tap on the add-friend button before any data arrives, and
 * following and unfollowing from the bottom bar and the top-right menu. The open helper starts the
 * screen from a plain host activity and waits until its list holds more than one item, so each
 * test begins with loaded data. Every test logs in seeded user 1 first, and the follow test sets
 * the server's follow state itself before it opens the page.
 */
package com.elneria.app.social;

import static com.elneria.app.social.SocialSteps.follows;
import static com.elneria.app.social.SocialSteps.host;
import static com.elneria.app.social.SocialSteps.logIn;
import static com.elneria.app.social.SocialSteps.setFollow;
import static com.elneria.app.social.SocialSteps.uidOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.activitys.otherpeople.OtherPersionInfoActivity;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class OtherProfileTest extends AppTestBase {

    /**
     * Opens the profile of a seeded user as the app's own navigation would and returns it only
     * once the server data has reached the list.
     */
    private static OtherPersionInfoActivity open(int seededUser, String name) {
        Activity from = host();
        ActivityUtils.startOtherInfoActivity(from, uidOf(seededUser), name);
        OtherPersionInfoActivity page = next(from, OtherPersionInfoActivity.class);
        ListView list = list(page);
        // More than one item means the profile row is followed by at least one topic row, so
        // callers can read both without waiting again.
        idleUntil("the profile of " + name, () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return page;
    }

    /**
     * The ids name the CommonalityListView wrapper; the rows live in the ListView it holds, so
     * every lookup goes through getListView.
     */
    private static ListView list(OtherPersionInfoActivity page) {
        return ((CommonalityListView) page.findViewById(R.id.topic_listivew)).getListView();
    }

    @Test
    public void anotherUsersPageShowsTheirProfileAndTopics() {
        logIn(1);
        OtherPersionInfoActivity page = open(2, "Bob");
        ListView list = list(page);
        // Adapter positions count header views first, so every row index below is offset by this
        // value.
        int first = list.getHeaderViewsCount();
        List<String> header = visibleTexts(SocialSteps.row(list, first));
        assertTrue(header.toString(), header.contains("Shanghai"));
        // Bob wrote two of the seeded topics: one row with two cells
        assertEquals(first + 2, list.getAdapter().getCount() - list.getFooterViewsCount());
        View topics = SocialSteps.row(list, first + 1);
        // Two topics fill the first two cells; the third stays INVISIBLE rather than GONE, so the
        // row keeps its layout.
        assertEquals(View.VISIBLE, topics.findViewById(R.id.wrap_attention_img2_container).getVisibility());
        assertEquals(View.INVISIBLE, topics.findViewById(R.id.wrap_attention_img3_container).getVisibility());
        // The first cell opens that topic; getNextStartedActivity returns the intent the page
        // started from this click.
        topics.findViewById(R.id.wrap_attention_img1_container).performClick();
        assertEquals(TopicDetailActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFriendTappedBeforeTheProfileLoadsDoesNothing() {
        logIn(1);
        Activity from = host();
        ActivityUtils.startOtherInfoActivity(from, uidOf(2), "Bob");
        // the server cannot be reached, so the profile does not load
        System.setProperty("api.root", "http://127.0.0.1:9");
        OtherPersionInfoActivity page;
        try {
            page = next(from, OtherPersionInfoActivity.class);
        } finally {
            // Restoring in finally keeps later requests and tests on the test server even if
            // next() throws.
            System.setProperty("api.root", server.root());
        }
        page.findViewById(R.id.bottom_right_container).performClick();
        // Without a loaded profile the add-friend tap starts no screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void followAndUnfollowFromTheProfileFollowTheServer() {
        logIn(1);
        // Setting the follow off first makes the test start unfollowed whatever state the server
        // held before.
        setFollow(uidOf(4), false);
        OtherPersionInfoActivity page = open(4, "Dave");
        View follow = page.findViewById(R.id.bottom_left_container);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        idleUntil("the follow", () -> follows(uidOf(4)));
        // After a follow the bottom follow button hides and the top-right menu icon appears, which
        // is the only path to unfollow.
        idleUntil("the bar to show the follow", () -> follow.getVisibility() != View.VISIBLE
                && page.findViewById(R.id.nav_right_img).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.nav_right_img).performClick();
        // The unfollow menu is a PopupWindow, found through the application shadow as the latest
        // popup shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.wrap_unadd_btn).performClick();
        idleUntil("the unfollow", () -> !follows(uidOf(4)));
        // Once the unfollow lands, the bottom follow button is shown again.
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertFalse(follows(uidOf(4)));

        // the same two requests again at once reach the server too
        follow.performClick();
        idleUntil("the second follow", () -> follows(uidOf(4)));
        // The menu icon must be visible again before its second click, or the popup would not
        // open.
        idleUntil("the bar to show it", () -> page.findViewById(R.id.nav_right_img).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.nav_right_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wrap_unadd_btn).performClick();
        idleUntil("the second unfollow", () -> !follows(uidOf(4)));
    }
}
