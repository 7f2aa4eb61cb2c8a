/*
 * Starts the splash screen twice in one test and checks which screen each start opens: the guide
 * the first time and the login screen the second, so the first run must leave behind state that
 * changes the second run's choice.
 */
package com.elneria.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elneria.app.presentation.view.activitys.index.GuidanceActivity;
import com.elneria.app.presentation.view.activitys.index.StartActivity;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /**
     * Lets 600 ms of main-looper time pass after setup, so that navigation the splash posts with a
     * delay has run before the caller checks what started.
     */
    private static StartActivity splash() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return splash;
    }

    @Test
    public void firstStartShowsTheGuideAndALaterOneTheLoginScreen() {
        next(splash(), GuidanceActivity.class);
        next(splash(), LoginMainAcitivity.class);
    }
}
