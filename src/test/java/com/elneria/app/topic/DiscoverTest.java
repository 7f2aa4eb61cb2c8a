/*
 * Verifies that, after login, the home screen's discover list holds a banner row at index 1, a
 * label row at index 2 and the hot tags from the server's found/index answer. The test waits until
 * tag items are bound to the list. It then compares the page's tag names, in order, with the names
 * in the answer's data_3 array. tags() supplies the page's side of both the wait and the final
 * comparison.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.model.dto.discover.DiscoverBannerBaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverLabelBaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverTagDto;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.fragements.home.DiscoverFragement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The discover page shows the banners, the recommended labels and the hot tags of found/index. */
public class DiscoverTest extends AppTestBase {

    @Test
    public void showsBannersLabelsAndHotTags() {
        TopicsSteps.logIn(1);
        HomeActivity home = TopicsSteps.home();
        View page = TopicsSteps.fragment(home, DiscoverFragement.class).getView();
        // Tags are the last thing asserted, so waiting for at least one of them means the rows are
        // bound; an empty data_3 on the server would keep this condition false.
        idleUntil("the discover rows", () -> tags(TopicsSteps.items(page, R.id.discover_list)).size() > 0);

        List<Object> items = TopicsSteps.items(page, R.id.discover_list);
        assertTrue(items.toString(), items.get(1) instanceof DiscoverBannerBaseDto);
        assertTrue(items.toString(), items.get(2) instanceof DiscoverLabelBaseDto);
        JSONArray hot = ServerCalls.get("c=found&a=index").getJSONObject("data").getJSONArray("data_3");
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < hot.size(); i++) {
            expected.add(hot.getJSONObject(i).getString("name"));
        }
        assertEquals(expected, tags(items));
    }

    private static List<String> tags(List<Object> items) {
        List<String> l = new ArrayList<String>();
        for (Object o : items) {
            if (o instanceof DiscoverTagDto) {
                l.add(((DiscoverTagDto) o).getName());
            }
        }
        return l;
    }
}
