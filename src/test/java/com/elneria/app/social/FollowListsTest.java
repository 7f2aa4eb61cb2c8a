/*
 * Checks the follow lists. A user's own follower list has follow-back and unfollow buttons, and
 * their effect is read back from the server through SocialSteps.follows. Another user's following
 * and follower lists open from header buttons on that user's profile page. rowOf finds a user's
 * adapter position by uid, and list returns the list view the follow-list screen uses.
 */
package com.elneria.app.social;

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
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.business.my.AttentionType;
import com.elneria.app.presentation.model.dto.MyAttentionDto;
import com.elneria.app.presentation.view.activitys.my.MyAttentionActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.OtherPersionInfoActivity;

import org.junit.Test;

import java.util.List;

public class FollowListsTest extends AppTestBase {

    /** The adapter position of the user's row, or -1. */
    static int rowOf(ListView list, String uid) {
        // Header and footer positions are scanned too, but they fail the instanceof check; no
        // adapter yet also gives -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MyAttentionDto && uid.equals(((MyAttentionDto) item).getUid())) {
                return i;
            }
        }
        return -1;
    }

    static ListView list(Activity screen) {
        return RecommendedUsersTest.list(screen, R.id.my_attention_listivew);
    }

    @Test
    public void myFollowersAreListedAndFollowingBackOrUnfollowingFollowsTheServer() {
        logIn(1);
        Activity from = host();
        ActivityUtils.startMyAttentionActivity(from, AttentionType.MYFOLLOW, "0");
        MyAttentionActivity screen = next(from, MyAttentionActivity.class);
        ListView list = list(screen);
        // Both users 2 and 3 must be present before rows are read, since the list fills in
        // asynchronously.
        idleUntil("my followers", () -> rowOf(list, uidOf(2)) >= 0 && rowOf(list, uidOf(3)) >= 0);
        assertTrue(visibleTexts(SocialSteps.row(list, rowOf(list, uidOf(3)))).contains("Carol"));

        // Bob is followed already, Carol is not: follow Carol back and unfollow Bob
        View carol = SocialSteps.row(list, rowOf(list, uidOf(3)));
        // User 1 does not follow user 3, so that row offers the add button; user 2's row offers
        // the unfollow button.
        assertEquals(View.VISIBLE, carol.findViewById(R.id.wrap_topic_add_container).getVisibility());
        carol.findViewById(R.id.wrap_topic_add_container).performClick();
        idleUntil("following Carol", () -> follows(uidOf(3)));
        View bob = SocialSteps.row(list, rowOf(list, uidOf(2)));
        assertEquals(View.VISIBLE, bob.findViewById(R.id.wrap_topic_unadd_container).getVisibility());
        bob.findViewById(R.id.wrap_topic_unadd_container).performClick();
        // The wait is on the server first; the row is then fetched again because the adapter may
        // rebuild its views when the state changes.
        idleUntil("unfollowing Bob", () -> !follows(uidOf(2)));
        idleUntil("Bob's button to follow the server", () -> SocialSteps.row(list, rowOf(list, uidOf(2)))
                .findViewById(R.id.wrap_topic_add_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anotherUsersFollowingAndFollowersOpenFromTheirPage() {
        logIn(1);
        // User 1 now follows user 3, so user 1 should appear in user 3's follower list below.
        SocialSteps.setFollow(uidOf(3), true);
        Activity from = host();
        ActivityUtils.startOtherInfoActivity(from, uidOf(3), "Carol");
        OtherPersionInfoActivity page = next(from, OtherPersionInfoActivity.class);
        ListView topics = RecommendedUsersTest.list(page, R.id.topic_listivew);
        // More rows than the headers plus one means the profile header and its content have
        // loaded.
        idleUntil("Carol's page", () -> topics.getAdapter().getCount() > topics.getHeaderViewsCount() + 1);
        // The first row after the list headers is the profile header, which holds the following
        // and follower buttons.
        View header = SocialSteps.row(topics, topics.getHeaderViewsCount());

        // This container opens the list of whom user 3 follows, which is expected to include user
        // 1.
        header.findViewById(R.id.wrap_attention_container).performClick();
        MyAttentionActivity following = next(page, MyAttentionActivity.class);
        idleUntil("whom Carol follows", () -> rowOf(list(following), uidOf(1)) >= 0);

        header.findViewById(R.id.wrap_favourite_container).performClick();
        MyAttentionActivity followers = next(page, MyAttentionActivity.class);
        idleUntil("Carol's followers", () -> rowOf(list(followers), uidOf(1)) >= 0);
        // User 2 is not among user 3's followers in this setup, so the lookup gives -1.
        assertEquals(-1, rowOf(list(followers), uidOf(2)));
    }
}
