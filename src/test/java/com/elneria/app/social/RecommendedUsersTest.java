/*
 * Tests of the recommended-users flow on the home screen, run against the test server. A logged-in
 * user with an empty follow feed is sent to the recommendations screen, follows someone there and
 * may then close it. A user with a non-empty feed follows a suggested person inside the feed and
 * sees that entry replaced. Both tests find the suggestion through firstPerson, which scans the
 * adapter for AttentionPersionDto items, and they check the server's follow list through
 * SocialSteps.follows.
 */
package com.elneria.app.social;

import static com.elneria.app.social.SocialSteps.follows;
import static com.elneria.app.social.SocialSteps.logIn;
import static com.elneria.app.social.SocialSteps.setFollow;
import static com.elneria.app.social.SocialSteps.uidOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.activitys.home.RecommandAttentionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecommendedUsersTest extends AppTestBase {

    /**
     * Package-visible so other tests can reach the ListView inside a CommonalityListView by its
     * id.
     */
    static ListView list(android.app.Activity screen, int id) {
        return ((CommonalityListView) screen.findViewById(id)).getListView();
    }

    /** The adapter position of the first suggested person in the list, or -1. */
    static int firstPerson(ListView list) {
        // The feed mixes topic items and suggested people, so the scan checks each item's type and
        // stops at the first person; an empty adapter gives -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof AttentionPersionDto) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void anEmptyFollowFeedOpensRecommendedUsersAndFollowingOneLetsTheScreenClose() {
        logIn(5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity opens the recommendations by itself once it sees the empty feed, so the
        // test waits for a started intent before it builds that screen.
        idleUntil("the recommendations to open", () -> shadowOf(home).peekNextStartedActivity() != null);
        RecommandAttentionActivity rec = next(home, RecommandAttentionActivity.class);
        ListView list = list(rec, R.id.recommand_attention_listivew);
        idleUntil("the recommended users", () -> firstPerson(list) >= 0);
        AttentionPersionDto person = (AttentionPersionDto) list.getAdapter().getItem(firstPerson(list));
        // A suggestion must not be followed yet, or the follow step below would prove nothing.
        assertFalse(follows(person.getUid()));

        View row = SocialSteps.row(list, firstPerson(list));
        assertTrue(visibleTexts(row).contains(person.getNickName()));
        row.findViewById(R.id.wrap_topic_add_container).performClick();
        idleUntil("the follow", () -> follows(person.getUid()));
        // The row is looked up again on each poll because the list may rebuild its views when the
        // follow result comes back.
        idleUntil("the button to show it", () -> SocialSteps.row(list, firstPerson(list))
                .findViewById(R.id.wrap_topic_unadd_container).getVisibility() == View.VISIBLE);

        // The bottom view finishes the screen here, after at least one follow has been made.
        rec.findViewById(R.id.bottom_view).performClick();
        assertTrue(rec.isFinishing());
    }

    @Test
    public void followingASuggestedPersonInTheFeedReplacesThemWithANewSuggestion() {
        logIn(6);
        // Following Alice gives user 6 a non-empty feed, so the home screen shows the feed with
        // its suggestions instead of opening the recommendations screen.
        setFollow(uidOf(1), true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = list(home, R.id.attention_listview);
        idleUntil("the follow feed", () -> list.getAdapter() != null && firstPerson(list) >= 0);
        int at = firstPerson(list);
        AttentionPersionDto person = (AttentionPersionDto) list.getAdapter().getItem(at);

        SocialSteps.row(list, at).findViewById(R.id.wrap_topic_add_container).performClick();
        idleUntil("the follow", () -> follows(person.getUid()));
        // The entry at the same position counts as replaced once it holds a different uid.
        idleUntil("the replacement", () -> !person.getUid()
                .equals(((AttentionPersionDto) list.getAdapter().getItem(at)).getUid()));
        AttentionPersionDto next = (AttentionPersionDto) list.getAdapter().getItem(at);
        // The new suggestion must not be the logged-in user, nor someone already followed on the
        // server or marked as followed in the item.
        assertNotEquals(uidOf(6), next.getUid());
        assertFalse(follows(next.getUid()));
        assertEquals(0, next.getIs_follow());
    }
}
