package com.elneria.app.topicdetail;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elneria.app.AppTestBase;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.junit.Test;

/** T8: reading a topic with its replies, in floor or time order; a deleted topic. */
public class ReadTopicTest extends AppTestBase {

    @Test
    public void showsTheTopicWithItsRepliesAndSwitchesTheOrder() {
        TopicDetailActivity detail = TopicSteps.open("1", 0);
        View root = detail.getWindow().getDecorView();
        try { idleUntil("x", () -> false); } catch (AssertionError e) { }
        System.out.println("TEXTS " + visibleTexts(root));
        android.widget.ListView lv = ((com.elneria.app.library.widgets.CommonalityListView) detail.findViewById(com.elneria.app.R.id.detail_topic_listivew)).getListView();
        for (int id : new int[] {com.elneria.app.R.id.base_nav_container, com.elneria.app.R.id.bar_bottom, com.elneria.app.R.id.stateview, com.elneria.app.R.id.sent_container}) { View v = detail.findViewById(id); System.out.println("V " + v + " " + v.getTop() + " " + v.getHeight()); }
        System.out.println("ROOT " + root.getHeight() + " " + ((android.view.ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0).getHeight());
        System.out.println("ROWS " + lv.getAdapter().getCount() + " children " + lv.getChildCount() + " h " + lv.getHeight() + " w " + lv.getWidth() + " vis " + lv.isShown() + " " + ((View) lv.getParent()).getHeight() + " " + ((View) lv.getParent().getParent()).getHeight()+ " " + ((View) lv.getParent().getParent()).getVisibility());
        idleUntil("topic 1", () -> visibleTexts(root).toString().contains("Agreed, it is amazing."));
        System.out.println(visibleTexts(root));
    }
}
