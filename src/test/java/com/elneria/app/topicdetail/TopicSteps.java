package com.elneria.app.topicdetail;

import static com.elneria.app.AppTestBase.idleUntil;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Small steps the topic-detail tests share. */
final class TopicSteps {

    private TopicSteps() {
    }

    /** Logs in with a seeded phone through the app's own LoginManager path, as the login screen does. */
    static void login(String phone) {
        if (phone.equals(LoginManager.getInstance().getLoginItem() == null ? null
                : LoginManager.getInstance().getLoginItem().getUsername())) {
            return;
        }
        LoginManager.getInstance().loginByCommon(RuntimeEnvironment.getApplication(), phone, "123456");
        idleUntil("login of " + phone, () -> LoginManager.getInstance().isLoggedIn2()
                && phone.equals(LoginManager.getInstance().getLoginItem().getUsername()));
    }

    /** Opens a topic the way the topic lists do (ActivityUtils), and waits for its first page. */
    static TopicDetailActivity open(String tid, int from) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startTopicDetailActivity(list, tid, from);
        return com.elneria.app.AppTestBase.next(list, TopicDetailActivity.class);
    }

    /** A fresh request to the stand-in server, as another client would send it; returns the envelope. */
    static JSONObject api(String root, String query) {
        try (InputStream in = new URL(root + "/3.0.4/index.php?" + query).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
