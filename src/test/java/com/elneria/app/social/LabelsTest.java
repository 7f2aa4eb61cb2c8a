/*
 * Covers the label screens. One shows recommended and hot labels, each with a More link to a full
 * list. The user's own labels can be removed by swiping a row or through manage mode. Expected
 * values come from names(), which runs an API query and reads each item's name field. The tests
 * therefore follow whatever label data the server holds instead of fixed lists.
 */
package com.elneria.app.social;

import static com.elneria.app.account.ServerCalls.api;
import static com.elneria.app.social.SocialSteps.host;
import static com.elneria.app.social.SocialSteps.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenuListView;
import com.elneria.app.library.widgets.SwipePullListView;
import com.elneria.app.presentation.view.activitys.label.MoreLabelActivity;
import com.elneria.app.presentation.view.activitys.label.MyLabelActivity;
import com.elneria.app.presentation.view.activitys.label.RecommendLabelActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelsTest extends AppTestBase {

    /** The names of the labels a call answers, in order. */
    static List<String> names(String query) {
        // A null answer leaves the loop unrun, so names returns an empty list.
        JSONArray list = (JSONArray) api(query);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            names.add(list.getJSONObject(i).getString("name"));
        }
        return names;
    }

    static MoreLabelActivity more(RecommendLabelActivity from, ListView list, int position) {
        ArrayList<View> link = new ArrayList<>();
        // The search is limited to the given section row, and exactly one "More" match is required
        // so the click hits that section's link.
        SocialSteps.row(list, position).findViewsWithText(link, "More", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, link.size());
        link.get(0).performClick();
        MoreLabelActivity more = next(from, MoreLabelActivity.class);
        ListView rows = RecommendedUsersTest.list(more, R.id.recommend_label_listivew);
        // The list is ready once it has at least one real row beyond its headers and footers.
        idleUntil("more labels", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return more;
    }

    @Test
    public void recommendedAndHotLabelsOpenTheirFullLists() {
        logIn(2);
        Activity from = host();
        ActivityUtils.startRecommendLabelActivity(from);
        RecommendLabelActivity screen = next(from, RecommendLabelActivity.class);
        ListView list = RecommendedUsersTest.list(screen, R.id.recommend_label_listivew);
        // More than six rows are needed so that the hot section header at first + 6 exists.
        idleUntil("the labels", () -> list.getAdapter() != null && list.getAdapter().getCount() > 6);
        int first = list.getHeaderViewsCount();
        List<String> top = visibleTexts(SocialSteps.row(list, first));
        assertTrue(top.toString(), top.contains(screen.getString(R.string.recommend_label)));
        assertTrue(top.toString(), top.contains(names("c=tag&a=getRecTagList").get(0)));

        MoreLabelActivity rec = more(screen, list, first);
        ListView recRows = RecommendedUsersTest.list(rec, R.id.recommend_label_listivew);
        assertTrue(visibleTexts(SocialSteps.row(recRows, recRows.getHeaderViewsCount()))
                .contains(names("c=tag&a=getRecTagList").get(0)));

        // the hot block starts after the six recommended labels
        List<String> hotHeader = visibleTexts(SocialSteps.row(list, first + 6));
        assertTrue(hotHeader.toString(), hotHeader.contains(screen.getString(R.string.hot_label)));
        MoreLabelActivity hot = more(screen, list, first + 6);
        ListView hotRows = RecommendedUsersTest.list(hot, R.id.recommend_label_listivew);
        List<String> hotNames = names("c=tag&a=getHotTagList");
        // The full hot list must hold exactly as many data rows as the server returns, with
        // headers and footers excluded.
        assertEquals(hotNames.size(), hotRows.getAdapter().getCount() - hotRows.getHeaderViewsCount() - hotRows.getFooterViewsCount());
        assertTrue(visibleTexts(SocialSteps.row(hotRows, hotRows.getHeaderViewsCount())).contains(hotNames.get(0)));
    }

    /**
     * A synthetic right-to-left drag at the row's vertical middle: down at x 440, moves to 300 and
     * then 100, and up at 100, over 60 ms. The delete test then expects the row's delete button.
     */
    static void swipeLeft(SwipeMenuListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // getTop is relative to the list, which matches the coordinates of events dispatched to
        // the list.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 440, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** Alice follows labels 1..count and opens her labels screen, once it lists them. */
    static MyLabelActivity myLabels(int count) {
        logIn(1);
        for (int id = 1; id <= count; id++) {
            api("c=tag&a=add&tagid=" + id);
        }
        Activity from = host();
        ActivityUtils.startMyLabelActivity(from);
        MyLabelActivity screen = next(from, MyLabelActivity.class);
        // Waits until the adapter has at least count rows, so the labels added on the server are
        // listed.
        idleUntil("my labels", () -> labelList(screen).getAdapter() != null && labelList(screen).getAdapter().getCount() >= count);
        return screen;
    }

    static SwipeMenuListView labelList(MyLabelActivity screen) {
        return ((SwipePullListView) screen.findViewById(R.id.swipe_menu_list)).getListView();
    }

    @Test
    public void swipingMyLabelAwayDeletesItOnTheServer() {
        MyLabelActivity screen = myLabels(2);
        SwipeMenuListView list = labelList(screen);
        View row = SocialSteps.row(list, 0);
        List<String> texts = visibleTexts(row);
        // With labels 1 and 2 followed, row 0 is expected to be campus, so deleting it must leave
        // only food.
        assertTrue(texts.toString(), texts.contains("campus"));

        swipeLeft(list, row);
        ArrayList<View> delete = new ArrayList<>();
        // The delete button sits in the row's swipe menu and is found by its text.
        row.findViewsWithText(delete, screen.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        idleUntil("the delete", () -> !names("c=my&a=getTag").contains("campus"));
        assertEquals(names("c=my&a=getTag"), Collections.singletonList("food"));
    }

    @Test
    public void manageDeletesThePickedLabelsOnTheServer() {
        MyLabelActivity screen = myLabels(3);
        SwipeMenuListView list = labelList(screen);
        List<String> before = names("c=my&a=getTag");
        View manage = screen.findViewById(R.id.my_label_title).findViewById(R.id.nav_right_btn);
        assertTrue(manage.isShown());
        assertEquals(screen.getString(R.string.manager), ((TextView) manage).getText().toString());
        manage.performClick();
        // In manage mode, item clicks pick rows. With three labels, picking rows 0 and 1 leaves
        // only the third, hence before.subList(2, 3) below.
        list.performItemClick(SocialSteps.row(list, 0), 0, 0);
        list.performItemClick(SocialSteps.row(list, 1), 1, 1);
        SocialSteps.row(list, 1);
        // Once rows are picked, the title button reads delete, and its second click sends the
        // deletion.
        assertEquals(screen.getString(R.string.delete), ((TextView) manage).getText().toString());
        manage.performClick();
        idleUntil("the delete", () -> names("c=my&a=getTag").size() == 1);
        assertEquals(before.subList(2, 3), names("c=my&a=getTag"));
    }
}
