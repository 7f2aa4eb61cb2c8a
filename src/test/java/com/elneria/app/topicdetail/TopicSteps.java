package com.elneria.app.topicdetail;

import static com.elneria.app.AppTestBase.idleUntil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.account.AccountSteps;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** Small steps the topic-detail tests share. */
final class TopicSteps {

    private TopicSteps() {
    }

    /** Logs in with a seeded phone through the account helper (the app's own login path), unless logged in so. */
    static void login(String phone) {
        if (!LoginManager.getInstance().isLoggedIn()
                || !phone.equals(LoginManager.getInstance().getLoginItem().getUsername())) {
            AccountSteps.logIn(phone, AccountSteps.PASSWORD);
        }
    }

    /** Opens a topic the way the topic lists do (ActivityUtils), and waits for its first page. */
    static TopicDetailActivity open(String tid, int from) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startTopicDetailActivity(list, tid, from);
        return com.elneria.app.AppTestBase.next(list, TopicDetailActivity.class);
    }

    /** The texts shown on the activity's screen. */
    static List<String> texts(Activity activity) {
        return AppTestBase.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Runs the main looper until the screen shows the text. */
    static void waitFor(Activity activity, String text) {
        idleUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> texts(activity).contains(text));
    }

    /** Taps the first shown view with the id (a row view of a list included). */
    static void tap(Activity activity, int id) {
        View v = shown(activity.getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = shown(((ViewGroup) view).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Logs in another client of the stand-in server; returns "uid=..&authcode=..". */
    static String session(String phone) {
        JSONObject data = ServerCalls.get("c=user&a=login&username=" + phone + "&password=123456").getJSONObject("data");
        return "uid=" + data.getString("uid") + "&authcode=" + data.getString("authcode");
    }
}
