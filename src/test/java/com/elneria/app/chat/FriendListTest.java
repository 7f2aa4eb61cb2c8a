/*
 * Makes DAVE friends with four users, two of whom get remarks, and checks that the contact list
 * groups friends by first letter with a header on each letter's first row.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.view.activitys.friend.ContactListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendListTest extends AppTestBase {

    @Test
    public void theFriendListIsSortedByLetterWithLetterHeaders() {
        makeFriends(CAROL, DAVE, "Zed");
        makeFriends(ERIN, DAVE, "");
        makeFriends(BOB, DAVE, "");
        // After the last makeFriends DAVE stays logged in, so the contact list below is his.
        makeFriends(ALICE, DAVE, "Bee");
        final ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        final ListView list = ((SortView) contacts.findViewById(R.id.contact_sort_view)).getListView();
        idleUntil("friends sorted", () -> contactRows(list).size() == 4
                && contactRows(list).get(3).equals("[Z, Zed]"));
        // by first letter (equal letters keep the server's order); the first row of a letter shows its header
        List<String> rows = contactRows(list);
        // "Bee" and "Bob" share B, so either may come first; only the first carries the "B"
        // header.
        assertTrue(rows.toString(), rows.get(0).equals("[B, Bee]") && rows.get(1).equals("[Bob]")
                || rows.get(0).equals("[B, Bob]") && rows.get(1).equals("[Bee]"));
        assertEquals(Arrays.asList("[E, Erin]", "[Z, Zed]"), rows.subList(2, 4));
    }

    /** The shown texts of each friend row (letter header, name), in list order. */
    private static List<String> contactRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only FriendContactsDto items count; other adapter items are skipped, and each row is
            // recorded as its visible texts' list string, e.g. "[B, Bee]".
            if (list.getAdapter().getItem(i) instanceof FriendContactsDto) {
                rows.add(visibleTexts(row).toString());
            }
        }
        return rows;
    }
}
