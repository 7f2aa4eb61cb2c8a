/*
 * Opens the make-friends and classmate screens as ALICE and checks who their lists show. It reads
 * every list text under each screen's decor view.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elneria.app.AppTestBase;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.view.activitys.friend.LookFriendActivity;
import com.elneria.app.presentation.view.activitys.friend.MakeFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FindFriendsTest extends AppTestBase {

    @Test
    public void makeFriendsListsWomenByDefaultButNotMe() {
        login(ALICE);
        Activity from = host();
        ActivityUtils.startMakeFriendActivity(from);
        final MakeFriendActivity make = next(from, MakeFriendActivity.class);
        // The list loads asynchronously; "Carol" appearing marks it filled before the absences are
        // checked.
        idleUntil("strangers listed", () -> listTexts(make.getWindow().getDecorView()).contains("Carol"));
        List<String> rows = listTexts(make.getWindow().getDecorView());
        // Neither the logged-in ALICE nor DAVE may be listed.
        assertTrue(rows.toString(), !rows.contains("Alice") && !rows.contains("Dave"));
    }

    @Test
    public void classmatesOfMySchoolAreListed() {
        login(ALICE);
        Activity from = host();
        ActivityUtils.startLookStuActivity(from);
        final LookFriendActivity look = next(from, LookFriendActivity.class);
        // Absence is only checked after DAVE shows, so an empty, still-loading list cannot pass.
        idleUntil("classmates listed", () -> listTexts(look.getWindow().getDecorView()).contains("Dave"));
        assertFalse(listTexts(look.getWindow().getDecorView()).contains("Bob"));
    }
}
