package com.elneria.app.social;

import static com.elneria.app.account.ServerCalls.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.elneria.app.account.AccountSteps;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;

import org.robolectric.Robolectric;


/** Small steps the social tests share. Seeded users: 1 Alice (10001) ... 6 Frank (10006). */
final class SocialSteps {

    private SocialSteps() {
    }

    static String uidOf(int seededUser) {
        return "" + (10000 + seededUser);
    }

    /** Logs in a seeded user through the app's login path, unless that user is logged in already. */
    static RegisterLoginItem logIn(int seededUser) {
        RegisterLoginItem item = LoginManager.getInstance().getLoginItem();
        if (item != null && uidOf(seededUser).equals(item.getUid())) {
            return item;
        }
        return AccountSteps.logIn(seededUser);
    }

    /** A plain screen to start the app's screens from, as a list or button would. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Whether the logged-in user follows the user, as the server's own list says. */
    static boolean follows(String uid) {
        JSONArray list = (JSONArray) api("c=my&a=follow");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (uid.equals(list.getJSONObject(i).getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    static void setFollow(String uid, boolean follow) {
        api("c=follow&a=" + (follow ? "add" : "del") + "&followuid=" + uid);
    }

    /** Lays the list's rows out as the screen would and returns the row at the adapter position. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        int first = list.getFirstVisiblePosition();
        View child = list.getChildAt(position - first);
        if (child == null) {
            child = adapter.getView(position, null, (ViewGroup) list);
        }
        return child;
    }
}
