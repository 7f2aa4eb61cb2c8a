/*
 * Checks that a circle page lists its new and hot topics in different orders, using the
 * TopicsSteps helpers to log in, open the Freshmen circle and read each fragment's list. The test
 * waits until both lists hold two topics, then compares their titles in order.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailType;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;

import org.junit.Test;

import java.util.Arrays;

/** A circle page with its new and hot topics. */
public class CircleAndTagPageTest extends AppTestBase {

    @Test
    public void aCirclePageShowsItsNewAndHotTopics() {
        TopicsSteps.logIn(1);
        TagDetailActivity page = TopicsSteps.tagPage("1", "Freshmen", true);
        View newList = TopicsSteps.tagList(page, TagDetailType.NEW).getView();
        View hotList = TopicsSteps.tagList(page, TagDetailType.HOT).getView();
        // Both lists load on their own, so each one is waited for before any order is compared.
        idleUntil("new topics", () -> TopicsSteps.topics(TopicsSteps.items(newList, R.id.attention_listview)).size() == 2);
        idleUntil("hot topics", () -> TopicsSteps.topics(TopicsSteps.items(hotList, R.id.attention_listview)).size() == 2);
        // The new list puts the sunset topic first.
        assertEquals(Arrays.asList("Sunset over the lake today", "First day on campus, the library is huge!"),
                TopicsSteps.topics(TopicsSteps.items(newList, R.id.attention_listview)));
        // the first has two replies, so it is the hotter
        assertEquals(Arrays.asList("First day on campus, the library is huge!", "Sunset over the lake today"),
                TopicsSteps.topics(TopicsSteps.items(hotList, R.id.attention_listview)));
    }
}
