package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.fragements.home.CircleTabFragement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** T3: the circles tab lists the circles of its category (forum/getSubList). */
public class CirclesTest extends AppTestBase {

    @Test
    public void theCampusTabListsTheCampusCircles() {
        TopicsSteps.logIn(1);
        HomeActivity home = TopicsSteps.home();
        View tab = campusTab(home).getView();
        idleUntil("the campus circles", () -> names(TopicsSteps.items(tab, R.id.cirlce_list_view)).size() > 0);
        assertEquals(Arrays.asList("Freshmen", "Dorm Stories"), names(TopicsSteps.items(tab, R.id.cirlce_list_view)));
    }

    private static Fragment campusTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleTabFragement && "1".equals(f.getArguments().getString(CircleTabFragement.TAB_ID_KEY))) {
                return f;
            }
        }
        throw new AssertionError("no campus tab");
    }

    private static List<String> names(List<Object> items) {
        List<String> l = new ArrayList<String>();
        for (Object o : items) {
            l.add(((CircleDto) o).getName());
        }
        return l;
    }
}
