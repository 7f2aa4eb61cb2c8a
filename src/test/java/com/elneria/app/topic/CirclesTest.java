/*
 * Checks the circle tabs on the home screen: the Recommended tab, id "0", lists eight circles
 * starting with Freshmen, and the Campus tab, id "1", lists Freshmen and Dorm Stories. The tab
 * helper finds a tab by its TAB_ID_KEY argument among the child fragments of the circle fragment,
 * and names turns a list's items into circle names.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.fragements.home.CircleFragement;
import com.elneria.app.presentation.view.fragements.home.CircleTabFragement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The circles tabs list the circles of their category (forum/getSubList); "Recommended" lists them all. */
public class CirclesTest extends AppTestBase {

    @Test
    public void theRecommendedAndCampusTabsListTheirCircles() {
        TopicsSteps.logIn(1);
        HomeActivity home = TopicsSteps.home();
        // The tab fragments are created some time after the home screen is set up, so the test
        // waits until the lookup stops returning null.
        idleUntil("the recommended tab", () -> tab(home, "0") != null);
        View recommended = tab(home, "0").getView();
        idleUntil("the recommended circles", () -> names(TopicsSteps.items(recommended, R.id.cirlce_list_view)).size() == 8);
        assertEquals("Freshmen", names(TopicsSteps.items(recommended, R.id.cirlce_list_view)).get(0));

        // Tab views carry their position as their view id, so id 1 selects the second tab; its
        // fragment exists only once that tab is selected.
        home.findViewById(R.id.home_circle_content_view).findViewById(1).performClick(); // the "Campus" tab
        idleUntil("the campus tab", () -> tab(home, "1") != null);
        View campus = tab(home, "1").getView();
        idleUntil("the campus circles", () -> names(TopicsSteps.items(campus, R.id.cirlce_list_view)).size() > 0);
        assertEquals(Arrays.asList("Freshmen", "Dorm Stories"), names(TopicsSteps.items(campus, R.id.cirlce_list_view)));
    }

    /**
     * Returns null until a matching tab fragment exists, which lets callers poll it with
     * idleUntil.
     */
    private static Fragment tab(HomeActivity home, String id) {
        // the tabs are nested fragments of the circle page, held by its child manager
        for (Fragment circle : home.getSupportFragmentManager().getFragments()) {
            if (!(circle instanceof CircleFragement)) {
                continue;
            }
            for (Fragment f : circle.getChildFragmentManager().getFragments()) {
                if (f instanceof CircleTabFragement && id.equals(f.getArguments().getString(CircleTabFragement.TAB_ID_KEY))) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Every item is cast to CircleDto, so this only suits lists that hold circles alone.
     */
    private static List<String> names(List<Object> items) {
        List<String> l = new ArrayList<String>();
        for (Object o : items) {
            l.add(((CircleDto) o).getName());
        }
        return l;
    }
}
