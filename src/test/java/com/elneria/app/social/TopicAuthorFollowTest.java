/*
 * A test of following and unfollowing a topic's author from the new-topics list of a circle page.
 * It opens the Freshmen circle from a host activity and picks the fragment whose arguments mark it
 * as the NEW list. It then finds Carol's first topic through rowOf and follows her with the row's
 * follow button. The row swaps to a more icon, whose popup unfollows her and brings the button
 * back. Each step is confirmed first on the server through SocialSteps.follows and then in the
 * row.
 */
package com.elneria.app.social;

import static com.elneria.app.social.SocialSteps.follows;
import static com.elneria.app.social.SocialSteps.host;
import static com.elneria.app.social.SocialSteps.logIn;
import static com.elneria.app.social.SocialSteps.uidOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.pop.AlertPopCustomImg;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailType;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;
import com.elneria.app.presentation.view.fragements.tagdetail.TagDetailFragement;

import org.junit.Test;

/** Following and unfollowing a topic's author from a topic list (a circle page's new topics). */
public class TopicAuthorFollowTest extends AppTestBase {

    /** The row of the first topic by the author, or -1. */
    static int rowOf(ListView list, String authorid) {
        // The adapter may still be unset while the page loads, so the loop stops at once and
        // returns -1 instead of throwing; only TopicDto items are compared.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TopicDto && authorid.equals(((TopicDto) item).getAuthorid())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void followsAndUnfollowsATopicsAuthorFromTheList() {
        logIn(1);
        String carol = uidOf(3);
        // Carol must start unfollowed, or the follow button checked below would not be shown.
        assertFalse(follows(carol));
        Activity from = host();
        ActivityUtils.startTag_Cirlce_DetailActivity(from, "1", "Freshmen", true);
        TagDetailActivity page = next(from, TagDetailActivity.class);
        View fragment = null;
        // The page holds several TagDetailFragement instances; the one whose TAG_TYPE_KEY argument
        // is NEW holds the new topics, and if several match, the last one wins.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TagDetailFragement
                    && f.getArguments().getSerializable(TagDetailFragement.TAG_TYPE_KEY) == TagDetailType.NEW) {
                fragment = f.getView();
            }
        }
        ListView list = ((CommonalityListView) fragment.findViewById(R.id.attention_listview)).getListView();
        idleUntil("Carol's topic", () -> rowOf(list, carol) >= 0);

        // not followed: the row shows the follow button; a tap follows Carol on the server
        View row = SocialSteps.row(list, rowOf(list, carol));
        // The follow area and its add button must both be visible before the tap.
        assertEquals(View.VISIBLE, row.findViewById(R.id.wrap_topic_attention).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.wrap_topic_add_container).getVisibility());
        row.findViewById(R.id.wrap_topic_add_container).performClick();
        idleUntil("following Carol", () -> follows(carol));
        // the server's answer turns the button into the "more" icon
        idleUntil("the followed row", () -> SocialSteps.row(list, rowOf(list, carol))
                .findViewById(R.id.wrap_topic_attention).getVisibility() == View.GONE);
        View followed = SocialSteps.row(list, rowOf(list, carol));
        assertEquals(View.VISIBLE, followed.findViewById(R.id.wrap_attention_top_left_unadd).getVisibility());

        // the more icon's pop unfollows her
        followed.findViewById(R.id.wrap_attention_top_left_unadd).performClick();
        // The more popup is an AlertPopCustomImg inside the row, which owns the PopupWindow the
        // tap has just shown.
        AlertPopCustomImg pop = (AlertPopCustomImg) followed.findViewById(R.id.wrap_more_pop);
        assertTrue(pop.getPop().isShowing());
        // The unfollow button lives in the popup's content view, not in the row.
        pop.getPop().getContentView().findViewById(R.id.wrap_unadd_btn).performClick();
        idleUntil("no longer following Carol", () -> !follows(carol));
        // The follow area becomes visible again once the server confirms the unfollow.
        idleUntil("the follow button back", () -> SocialSteps.row(list, rowOf(list, carol))
                .findViewById(R.id.wrap_topic_attention).getVisibility() == View.VISIBLE);
    }
}
