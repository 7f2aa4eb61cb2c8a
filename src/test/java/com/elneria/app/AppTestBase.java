package com.elneria.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric from its manifest against the stand-in server, which the app
 * reaches through the api.root setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RunningAppShadow.class)
public abstract class AppTestBase {

    /**
     * Robolectric makes a new Application for each test method while the app's singletons keep
     * the first one, whose activity manager then lists no process. A device always lists the
     * app's own running process; so does this host.
     */
    @Implements(ActivityManager.class)
    public static class RunningAppShadow extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            List<ActivityManager.RunningAppProcessInfo> listed = super.getRunningAppProcesses();
            return listed != null ? listed : Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null));
        }
    }

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.root", server.root());
        }
    }

    /** Runs the main looper, letting background requests finish, until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of every shown TextView (buttons and edit fields included) under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
