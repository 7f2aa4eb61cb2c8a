package com.elneria.app.me;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.AccountSteps;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.my.MyActivity;
import com.elneria.app.presentation.view.activitys.setting.SettingActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Steps the tests of the "me" screens share. Seeded users: 1 Alice (10001) ... 6 Frank (10006). */
final class MeSteps {

    private MeSteps() {
    }

    /** Logs in a seeded user through the app's login path, unless that user is logged in already. */
    static RegisterLoginItem logIn(int seededUser) {
        RegisterLoginItem item = LoginManager.getInstance().getLoginItem();
        if (item != null && ("" + (10000 + seededUser)).equals(item.getUid())) {
            return item;
        }
        return AccountSteps.logIn(seededUser);
    }

    /** Opens the main screen and taps its "me" tab; returns the tab's screen once its counts are in. */
    static MyActivity myTab() {
        final MyActivity my = openMyTab();
        AppTestBase.idleUntil("my/index", () -> text(my, R.id.my_ht_count).length() > 0);
        return my;
    }

    /** Opens the main screen and taps its "me" tab; returns the tab's screen as it starts. */
    static MyActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_container).performClick();
        // Robolectric's TabHost starts no tab content: the tab's screen is started with the
        // Intent of the tab now current, as the local activity manager would.
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        Intent intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        return Robolectric.buildActivity(MyActivity.class, intent).setup().get();
    }

    /** Opens the settings from the "me" tab's settings entry. */
    static SettingActivity settings() {
        MyActivity my = myTab();
        my.findViewById(R.id.my_setting).performClick();
        return AppTestBase.next(my, SettingActivity.class);
    }

    /** The right-hand text of a settings row. */
    static String rowText(android.app.Activity activity, int rowId) {
        return ((android.widget.TextView) activity.findViewById(rowId).findViewById(R.id.setting_right_title)).getText().toString();
    }

    /** The items of the app's list adapter in the CommonalityListView with the id. */
    static List<Object> items(android.app.Activity activity, int listId) {
        ListAdapter a = ((CommonalityListView) activity.findViewById(listId)).getListView().getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return new ArrayList<Object>(((WrapAdapter<?>) a).getItems());
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
