package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailType;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** T4 to T6: a circle or tag page with its new and hot topics; joining and leaving; following and unfollowing. */
public class CircleAndTagPageTest extends AppTestBase {

    @Test
    public void aCirclePageShowsItsNewAndHotTopics() {
        TopicsSteps.logIn(1);
        TagDetailActivity page = TopicsSteps.tagPage("1", "Freshmen", true);
        View newList = TopicsSteps.tagList(page, TagDetailType.NEW).getView();
        View hotList = TopicsSteps.tagList(page, TagDetailType.HOT).getView();
        idleUntil("new topics", () -> TopicsSteps.topics(TopicsSteps.items(newList, R.id.attention_listview)).size() == 2);
        idleUntil("hot topics", () -> TopicsSteps.topics(TopicsSteps.items(hotList, R.id.attention_listview)).size() == 2);
        assertEquals(Arrays.asList("Sunset over the lake today", "First day on campus, the library is huge!"),
                TopicsSteps.topics(TopicsSteps.items(newList, R.id.attention_listview)));
        // the first has two replies, so it is the hotter
        assertEquals(Arrays.asList("First day on campus, the library is huge!", "Sunset over the lake today"),
                TopicsSteps.topics(TopicsSteps.items(hotList, R.id.attention_listview)));
    }

    @Test
    public void joinsAndLeavesACircle() {
        TopicsSteps.logIn(1); // Alice, not in "Exam Help" (circle 3)
        String alice = "uid=10001&authcode=" + com.elneria.app.presentation.presenter.listener.LoginManager.getInstance().getAuthcode2();
        TagDetailActivity page = TopicsSteps.tagPage("3", "Exam Help", true);
        clickJoinThenLeave(page);
        idleUntil("joined", () -> names(TopicsSteps.api("c=my&a=getForum&" + alice).getJSONArray("data")).contains("Exam Help"));
        leave(page);
        idleUntil("left", () -> !names(TopicsSteps.api("c=my&a=getForum&" + alice).getJSONArray("data")).contains("Exam Help"));
    }

    @Test
    public void followsAndUnfollowsATag() {
        TopicsSteps.logIn(1);
        String alice = "uid=10001&authcode=" + com.elneria.app.presentation.presenter.listener.LoginManager.getInstance().getAuthcode2();
        assertFalse(names(TopicsSteps.api("c=my&a=getTag&" + alice).getJSONArray("data")).contains("music"));
        TagDetailActivity page = TopicsSteps.tagPage("4", "music", false);
        clickJoinThenLeave(page);
        idleUntil("followed", () -> names(TopicsSteps.api("c=my&a=getTag&" + alice).getJSONArray("data")).contains("music"));
        leave(page);
        idleUntil("unfollowed", () -> !names(TopicsSteps.api("c=my&a=getTag&" + alice).getJSONArray("data")).contains("music"));
    }

    /** Waits for the page's header to arrive, then taps the bottom join (follow) button. */
    private static void clickJoinThenLeave(TagDetailActivity page) {
        View join = page.findViewById(R.id.bottom_left_container);
        idleUntil("the join button", () -> join.isShown());
        join.performClick();
        idleUntil("the more button", () -> page.findViewById(R.id.nav_right_img).isShown());
    }

    /** Opens the top bar's "more" pop and taps its cancel entry. */
    private static void leave(TagDetailActivity page) {
        page.findViewById(R.id.nav_right_img).performClick();
        NavigationView nav = (NavigationView) page.findViewById(R.id.base_nav_container);
        View cancel = nav.getPopView().getConentView().findViewById(R.id.wrap_unadd_btn);
        assertTrue(cancel.performClick());
    }

    private static List<String> names(JSONArray items) {
        List<String> l = new java.util.ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            l.add(items.getJSONObject(i).getString("name"));
        }
        return l;
    }
}
