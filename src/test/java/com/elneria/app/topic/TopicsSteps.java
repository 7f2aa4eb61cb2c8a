package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.AccountSteps;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailType;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;
import com.elneria.app.presentation.view.fragements.tagdetail.TagDetailFragement;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Steps the topic tests share: login, the home screen, the lists, and the server seen as another client. */
public final class TopicsSteps {

    private TopicsSteps() {
    }

    /** Logs in a seeded user (1 to 6) through the app's login path, unless that user is logged in. */
    static void logIn(int seededUser) {
        String phone = "1380000000" + seededUser;
        if (!LoginManager.getInstance().isLoggedIn()
                || !phone.equals(LoginManager.getInstance().getLoginItem().getUsername())) {
            AccountSteps.logIn(seededUser);
        }
    }

    /** Taps the main screen's home tab; returns the home screen started with that tab's intent. */
    static HomeActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_container).performClick();
        // Robolectric's TabHost starts no tab content, so the tab's screen is started with the
        // Intent of the tab now current, as the local activity manager would.
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        Intent intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Opens a circle (or tag) page as the lists do, through ActivityUtils. */
    static TagDetailActivity tagPage(String id, String name, boolean circle) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startTag_Cirlce_DetailActivity(from, id, name, circle);
        return AppTestBase.next(from, TagDetailActivity.class);
    }

    /** The hot or new topic list of a circle or tag page. */
    static TagDetailFragement tagList(TagDetailActivity page, TagDetailType type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TagDetailFragement && f.getArguments().getSerializable(TagDetailFragement.TAG_TYPE_KEY) == type) {
                return (TagDetailFragement) f;
            }
        }
        throw new AssertionError("no " + type + " list");
    }

    /** Waits for the page's topics (and so its header) to arrive, then taps the bottom join (follow) button. */
    static void join(TagDetailActivity page) {
        View list = tagList(page, TagDetailType.NEW).getView();
        AppTestBase.idleUntil("the page's topics", () -> items(list, R.id.attention_listview).size() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.nav_right_img).getVisibility());
        page.findViewById(R.id.bottom_left_container).performClick();
    }

    /** Waits for the top bar's "more" button the join brings, opens its pop and taps the cancel entry. */
    static void leave(TagDetailActivity page) {
        AppTestBase.idleUntil("the more button", () -> page.findViewById(R.id.nav_right_img).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.nav_right_img).performClick();
        NavigationView nav = (NavigationView) page.findViewById(R.id.base_nav_container);
        assertTrue(nav.getPopView().getConentView().findViewById(R.id.wrap_unadd_btn).performClick());
        assertEquals(View.GONE, page.findViewById(R.id.nav_right_img).getVisibility());
    }

    /** The names of the items of a server list. */
    static List<String> names(JSONArray items) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            l.add(items.getJSONObject(i).getString("name"));
        }
        return l;
    }

    /** The fragment of the given type the activity holds. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
    }

    /** The items bound to the paging list with the given id under the view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<Object> items(View root, int listId) {
        ListAdapter a = ((CommonalityListView) root.findViewById(listId)).getListView().getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return new ArrayList<Object>(((WrapAdapter) a).getItems());
    }

    /** The subjects (or descriptions) of the topics among the items. */
    static List<String> topics(List<Object> items) {
        List<String> l = new ArrayList<String>();
        for (Object o : items) {
            if (o instanceof TopicDto) {
                TopicDto t = (TopicDto) o;
                l.add(t.getDescription());
            }
        }
        return l;
    }

    /** Logs a seeded user in as another client; returns "uid=..&authcode=..". */
    static String otherClient(int seededUser) {
        JSONObject d = ServerCalls.get("c=user&a=login&username=1380000000" + seededUser + "&password=" + AccountSteps.PASSWORD)
                .getJSONObject("data");
        return "uid=" + d.getString("uid") + "&authcode=" + d.getString("authcode");
    }

    /** Posts a topic as another client. */
    static void post(String session, String message) {
        try {
            assertEquals(1, ServerCalls.get("c=posts&a=setThread&" + session + "&message="
                    + URLEncoder.encode(message, "UTF-8")).getIntValue("status"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls the list down past the refresh distance and lets go, as a finger would. */
    static void pull(CommonalityListView list) {
        View pull = list.getPullToRefreshView();
        long t = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** Scrolls the list a screen at a time, as a finger would, until its last row (the footer) shows. */
    public static void scrollToEnd(CommonalityListView list) {
        android.widget.ListView lv = list.getListView();
        for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            lv.scrollListBy(lv.getHeight() / 2);
            AppTestBase.idleUntil("the scroll", () -> !lv.isLayoutRequested());
        }
    }
}
