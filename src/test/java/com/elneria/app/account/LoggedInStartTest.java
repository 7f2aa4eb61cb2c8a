/*
 * Runs the splash check with a login between two starts. The first start opens the guide, then
 * seeded user 1 logs in, and the second start must go straight to the main screen.
 */
package com.elneria.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elneria.app.AppTestBase;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.index.GuidanceActivity;
import com.elneria.app.presentation.view.activitys.index.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LoggedInStartTest extends AppTestBase {

    /**
     * The 600 ms of idle looper time lets the splash's delayed navigation run before next() looks
     * for the started activity.
     */
    private static StartActivity splash() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return splash;
    }

    @Test
    public void aStartWhileLoggedInLandsOnTheMainScreen() {
        next(splash(), GuidanceActivity.class);
        AccountSteps.logIn(1);
        next(splash(), MainActivity.class);
    }
}
