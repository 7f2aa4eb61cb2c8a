/*
 * A tap on the web banner of the discover page must open PublicWebActivity on that banner's page.
 * The home screen is built straight from an intent, and the discover list is scrolled to its top
 * until the banner row is on screen. pagerIn digs the banner's ViewPager out of that row, so the
 * test can select the web banner and click its image.
 */
package com.elneria.app.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.activitys.discover.PublicWebActivity;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.fragements.home.DiscoverFragement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A web banner of the discover page opens its page in PublicWebActivity. */
public class BannerWebTest extends AppTestBase {

    /**
     * Depth-first search in child order: returns the view itself if it is a pager, else the first
     * pager found under it, or null when there is none.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager p = pagerIn(((ViewGroup) view).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void aWebBannerOpensItsPage() {
        TopicSteps.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("subtitle", "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The user swipes to the discover tab (page 0).
        ((ViewPager) home.findViewById(R.id.homeviewpager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Keeps the last DiscoverFragement the manager lists; page stays null if there is
            // none.
            page = f instanceof DiscoverFragement ? f.getView() : page;
        }
        View discover = page;
        android.widget.ListView list = ((CommonalityListView) discover.findViewById(R.id.discover_list)).getListView();
        idleUntil("the discover rows", () -> list.getAdapter().getCount() > 1);
        // The user scrolls back to the top of the page, where the banners are.
        idleUntil("the banners", () -> {
            list.setSelection(0);
            return TopicSteps.shown(discover, R.id.recommend_banner_view) != null;
        });
        ViewPager pager = pagerIn(TopicSteps.shown(discover, R.id.recommend_banner_view));
        // Four banners start at page 12000; the fourth, the web one, is page 12003.
        pager.setCurrentItem(12003);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager pages carry their position as their tag, so tag 12003 finds the page just
        // selected.
        pager.findViewWithTag(12003).findViewById(R.id.bannerimg).performClick();

        PublicWebActivity web = next(home, PublicWebActivity.class);
        WebView view = (WebView) web.findViewById(R.id.home_details_webview);
        // Both the address the web view loaded and a text among the activity's views are checked.
        assertEquals("http://m.app.example/banner/welcome", shadowOf(view).getLastLoadedUrl());
        assertTrue(TopicSteps.texts(web).contains("Welcome week"));
    }
}
