// Stand-in for TuSDK's TuSdk: init keeps the application; the filter manager is ready once
// init ran, and waiting delegates are told then.
package org.lasque.tusdk.core;

import android.app.Application;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

import java.util.ArrayList;
import java.util.List;

public class TuSdk {

    private static Application application;
    private static final List<FilterManager.FilterManagerDelegate> WAITING = new ArrayList<FilterManager.FilterManagerDelegate>();

    public static void init(Application app, String key) {
        List<FilterManager.FilterManagerDelegate> ready;
        synchronized (TuSdk.class) {
            application = app;
            ready = new ArrayList<FilterManager.FilterManagerDelegate>(WAITING);
            WAITING.clear();
        }
        for (FilterManager.FilterManagerDelegate d : ready) d.onFilterManagerInited(FilterManager.shared());
    }

    /** Tells the delegate when the filter manager is ready (at once if init already ran). */
    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        synchronized (TuSdk.class) {
            if (application == null) {
                WAITING.add(delegate);
                return;
            }
        }
        delegate.onFilterManagerInited(FilterManager.shared());
    }
}
