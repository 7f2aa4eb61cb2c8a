// Stand-in for the page-analytics facade StatisticsAgent (no published library): takes page
// starts/ends, activity resumes/pauses and registrations and drops them. The eleven other
// StatisticsAgent packages subclass this one.
package com.analytics.agent.core;

import android.content.Context;

public class StatisticsAgent {

    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    protected StatisticsAgent() {
    }

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void register(Context context) {
    }

    public void unregister(Context context) {
    }
}
