/*
 * Tests of the main search screen in its label and friend modes. They cover the keyword history,
 * newest first, with its delete buttons and its handling of a repeated keyword in a full history.
 * They also cover server-side user search with following, a failed server search, empty keywords,
 * and local filtering of stored contacts. The open helper starts a fresh search screen from a host
 * activity, and a newly opened screen is how the tests read the stored history. The search helper
 * types a keyword and presses send, then advances the main looper past the bar's debounce. The
 * rows and positionOf helpers read a list by rendering each row and collecting its visible texts.
 */
package com.elneria.app.social;

import static com.elneria.app.social.SocialSteps.follows;
import static com.elneria.app.social.SocialSteps.host;
import static com.elneria.app.social.SocialSteps.logIn;
import static com.elneria.app.social.SocialSteps.uidOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.chat.ChatSteps;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity.SearchType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTestBase {

    /**
     * Each call builds a new screen, so a second call shows the history that the earlier screen
     * stored.
     */
    static MainSearchActivity open(SearchType type) {
        Activity from = host();
        ActivityUtils.startMainSearchActivity(from, type);
        return next(from, MainSearchActivity.class);
    }

    static void search(MainSearchActivity screen, String keyword) {
        EditText edit = (EditText) screen.findViewById(R.id.public_search_edit);
        edit.setText(keyword);
        // The send action is what starts the search; the text alone does not.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // one search per press: the bar takes the next one after 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The texts of every row of the list, laid out as on the screen. */
    static List<String> rows(Activity screen, int listId) {
        // The list can be absent, as the result list is before any search, or have no adapter yet;
        // both cases give an empty list, so polling callers keep waiting instead of failing.
        ListView list = (ListView) screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(visibleTexts(SocialSteps.row(list, i)));
        }
        return texts;
    }

    @Test
    public void labelSearchShowsMatchesAndKeepsEachKeywordInHistoryUntilDeleted() {
        logIn(1);
        MainSearchActivity screen = open(SearchType.LABEL_SEARCH);
        search(screen, "foo");
        // The keyword foo matches the label food, so the results hold the full label name rather
        // than the keyword.
        idleUntil("the label results", () -> rows(screen, R.id.search_result_listview).contains("food"));
        search(screen, "mus");
        idleUntil("the second results", () -> rows(screen, R.id.search_result_listview).contains("music"));

        MainSearchActivity again = open(SearchType.LABEL_SEARCH);
        List<String> history = rows(again, R.id.search_record_list);
        // Newer keywords come first, so mus, searched second, must sit above foo.
        assertTrue(history.toString(), history.indexOf("mus") >= 0 && history.indexOf("mus") < history.indexOf("foo"));
        ListView records = (ListView) again.findViewById(R.id.search_record_list);
        // The delete button belongs to the row, so the row is found by its text before the click.
        SocialSteps.row(records, history.contains("foo") ? positionOf(records, "foo") : -1)
                .findViewById(R.id.search_record_delete).performClick();
        List<String> left = rows(again, R.id.search_record_list);
        assertFalse(left.toString(), left.contains("foo"));
        assertTrue(left.toString(), left.contains("mus"));

        // deleting the last record empties the list on the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SocialSteps.row(records, positionOf(records, "mus")).findViewById(R.id.search_record_delete).performClick();
        // Idling lets the list redraw after the delete; the check counts the children laid out on
        // the screen, not the adapter's items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, records.getChildCount());
    }

    @Test
    public void repeatingASearchInAFullHistoryKeepsTheOlderRecords() {
        logIn(1);
        MainSearchActivity screen = open(SearchType.FRIEND_SEARCH);
        // Ten keywords, k0 to k9, make a full history listed newest first: k9 down to k0.
        for (int i = 0; i < 10; i++) {
            search(screen, "k" + i);
        }
        // Repeating k5 should move it to the top and evict nothing: k5, k9, k8, k7, k6, k4 and on
        // down to k0.
        search(screen, "k5");

        List<String> history = rows(open(SearchType.FRIEND_SEARCH), R.id.search_record_list);
        assertTrue(history.toString(), history.contains("k0") && history.indexOf("k5") < history.indexOf("k9"));
        // When the first and last index match, k5 appears exactly once.
        assertEquals(history.toString(), history.indexOf("k5"), history.lastIndexOf("k5"));
    }

    /**
     * Returns the adapter position of the first row whose visible texts include the text, or -1 if
     * none do.
     */
    static int positionOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (visibleTexts(SocialSteps.row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void userSearchOnTheServerListsMatchesThatCanBeFollowed() {
        logIn(4);
        MainSearchActivity screen = open(SearchType.FRIEND_SEARCH);
        search(screen, "Car");
        // The local contacts search ends with a footer row offering the network search; it exists
        // only after the first search has run.
        idleUntil("the contacts search", () -> screen.findViewById(R.id.contact_footer_item) != null);
        assertTrue(visibleTexts(screen.findViewById(R.id.contact_footer_item)).contains(screen.getString(R.string.network_search)));
        screen.findViewById(R.id.contact_footer_item).performClick();
        // The footer click sends the server search; Carol is the match for Car.
        idleUntil("the user results", () -> rows(screen, R.id.search_result_listview).contains("Carol"));

        ListView list = (ListView) screen.findViewById(R.id.search_result_listview);
        View carol = SocialSteps.row(list, positionOf(list, "Carol"));
        carol.findViewById(R.id.wrap_topic_add_container).performClick();
        // uidOf(3) is 10003, Carol's uid, so the tap in her row followed her on the server.
        idleUntil("following Carol", () -> follows(uidOf(3)));
    }

    @Test
    public void aUserSearchThatCannotReachTheServerDoesNotSendALoggedInUserToLogin() {
        logIn(4);
        MainSearchActivity screen = open(SearchType.FRIEND_SEARCH);
        search(screen, "Car");
        idleUntil("the contacts search", () -> screen.findViewById(R.id.contact_footer_item) != null);
        // Resetting first means the count below only sees toasts raised by this click.
        ShadowToast.reset();
        System.setProperty("api.root", "http://127.0.0.1:9");
        try {
            screen.findViewById(R.id.contact_footer_item).performClick();
            idleUntil("the failed user search", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty("api.root", server.root());
        }
        // A failed request for a logged-in user only shows a toast; no login screen or other
        // activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyKeywordOnlyWarnsAndIsNotKeptInHistory() {
        logIn(1);
        MainSearchActivity users = open(SearchType.FRIEND_SEARCH);
        // Two spaces count as an empty keyword, just like the empty string in the label search
        // below.
        search(users, "  ");
        assertEquals(users.getString(R.string.search_empty_hint), ShadowToast.getTextOfLatestToast());
        // No result list is created for an empty keyword.
        assertEquals(null, users.findViewById(R.id.search_result_listview));

        MainSearchActivity labels = open(SearchType.LABEL_SEARCH);
        // The history is read before the empty search, then compared with a newly opened screen,
        // so an empty keyword must add no record.
        List<String> history = rows(labels, R.id.search_record_list);
        search(labels, "");
        assertEquals(labels.getString(R.string.search_empty_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(history, rows(open(SearchType.LABEL_SEARCH), R.id.search_record_list));
    }

    @Test
    public void typingFiltersMyStoredContactsLocally() {
        // Erin accepts Bob and Carol as friends through the app and stays logged in
        ChatSteps.makeFriends("13800000002", "13800000005", "");
        ChatSteps.makeFriends("13800000003", "13800000005", "");
        MainSearchActivity screen = open(SearchType.FRIEND_SEARCH);
        search(screen, "Bo");
        idleUntil("the contacts", () -> screen.findViewById(R.id.search_result_listview) != null);
        List<String> shown = rows(screen, R.id.search_result_listview);
        assertTrue(shown.toString(), shown.contains("Bob"));
        // Carol is also a stored friend, so her absence shows the keyword filters the list rather
        // than showing every contact.
        assertFalse(shown.toString(), shown.contains("Carol"));
    }
}
