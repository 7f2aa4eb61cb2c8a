/*
 * Runs the Host test through JUnit from main. Host restores the saved preferences, launches the
 * splash activity, follows the first activity it starts, prints that screen's class and visible
 * texts, and saves the preferences again. The preferences go to a properties file with keys
 * "file|key" and values "Type:value".
 */
package com.elneria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elneria.app.presentation.view.activitys.index.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

/**
 * The start command: the host's part only. Starts the stand-in server and the app under
 * Robolectric from its manifest (the application, then the launcher activity), lets the splash
 * redirect, and prints the screen that shows with its visible texts. Like a device, it keeps the
 * app's preferences between runs, in target/start-state.properties.
 */
public class StartApp {

    /**
     * A relative path, resolved from the working directory.
     */
    private static final File STATE = new File("target/start-state.properties");

    public static void main(String[] args) {
        // Set before JUnit starts so that Robolectric instruments the Android classes itself.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Host.class);
        // Prints each failure's stack trace; the exit code is 0 only when the test passed.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Inherits AppTestBase's server start-up and activity-manager shadow.
     */
    public static class Host extends AppTestBase {

        @Test
        public void start() throws IOException {
            // Restores preferences before any activity is created, so the app reads the earlier
            // run's state.
            restorePreferences();
            Activity splash = Robolectric.buildActivity(StartActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            // Advances the main looper 600 ms so the splash's delayed redirect runs; if nothing
            // has started by then, the intent is null and classOf fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // Builds the target with the splash's own intent, so its extras arrive.
            Activity shown = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            // Gives the new screen 500 ms of looper time for its posted work before the texts are
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println("Screen: " + shown.getClass().getName());
            // Starts from the decor view so the whole window is walked.
            for (String text : visibleTexts(shown.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            savePreferences();
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> classOf(Intent intent) {
            try {
                // Loads the class named in the intent's component; a missing class becomes an
                // IllegalStateException.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static File prefsDir() {
            // Android keeps each preference file here as "<name>.xml".
            return new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        }

        private static void savePreferences() throws IOException {
            Properties state = new Properties();
            File[] files = prefsDir().listFiles();
            // listFiles returns null when the folder does not exist, which saves an empty state.
            for (File file : files == null ? new File[0] : files) {
                // Strips the extension: "settings.xml" becomes the preference name "settings".
                String name = file.getName().replace(".xml", "");
                for (Map.Entry<String, ?> e : prefs(name).getAll().entrySet()) {
                    Object v = e.getValue();
                    // For example, the key "settings|first_run" with the value "Boolean:true". Any
                    // type the restore switch does not name is written with its toString and comes
                    // back as a string.
                    state.setProperty(name + "|" + e.getKey(), v.getClass().getSimpleName() + ":" + v);
                }
            }
            try (FileOutputStream out = new FileOutputStream(STATE)) {
                state.store(out, "app preferences kept between starts");
            }
        }

        private static void restorePreferences() throws IOException {
            // On the first run there is no file, so nothing is restored.
            if (!STATE.exists()) {
                return;
            }
            Properties state = new Properties();
            try (FileInputStream in = new FileInputStream(STATE)) {
                state.load(in);
            }
            for (String key : state.stringPropertyNames()) {
                // The limit of 2 splits only at the first "|", so a key that contains "|" stays
                // whole.
                String[] at = key.split("\\|", 2);
                // The limit of 2 keeps colons inside the value: "String:a:b" gives the type
                // "String" and the value "a:b".
                String[] typed = state.getProperty(key).split(":", 2);
                SharedPreferences.Editor editor = prefs(at[0]).edit();
                // Each name matches the simple class name that savePreferences wrote; "String"
                // goes to the default branch.
                switch (typed[0]) {
                    case "Integer": editor.putInt(at[1], Integer.parseInt(typed[1])); break;
                    case "Long": editor.putLong(at[1], Long.parseLong(typed[1])); break;
                    case "Boolean": editor.putBoolean(at[1], Boolean.parseBoolean(typed[1])); break;
                    case "Float": editor.putFloat(at[1], Float.parseFloat(typed[1])); break;
                    default: editor.putString(at[1], typed[1]);
                }
                // commit writes synchronously, so every value is stored before the splash activity
                // starts.
                editor.commit();
            }
        }

        private static SharedPreferences prefs(String name) {
            return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
