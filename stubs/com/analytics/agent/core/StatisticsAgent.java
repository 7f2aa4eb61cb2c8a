// Stand-in for the page-analytics facade StatisticsAgent (no published library): records page
// starts/ends, activity resumes/pauses and registrations in memory. The eleven other
// StatisticsAgent packages subclass this one.
package com.analytics.agent.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StatisticsAgent {

    private static final StatisticsAgent INSTANCE = new StatisticsAgent();
    private final List<String> records = new ArrayList<String>();
    private final Set<String> openPages = new LinkedHashSet<String>();
    private final Set<String> registered = new LinkedHashSet<String>();

    protected StatisticsAgent() {
    }

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageStart(String page) {
        openPages.add(page);
        records.add("pageStart:" + page);
    }

    public synchronized void onPageEnd(String page) {
        openPages.remove(page);
        records.add("pageEnd:" + page);
    }

    public synchronized void onResume(Context context) {
        records.add("resume:" + context.getClass().getName());
    }

    public synchronized void onPause(Context context) {
        records.add("pause:" + context.getClass().getName());
    }

    public synchronized void register(Context context) {
        registered.add(context.getClass().getName());
        records.add("register:" + context.getClass().getName());
    }

    public synchronized void unregister(Context context) {
        registered.remove(context.getClass().getName());
        records.add("unregister:" + context.getClass().getName());
    }

    /** Everything recorded so far, oldest first (for checks). */
    public synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    /** Pages started and not yet ended. */
    public synchronized Set<String> getOpenPages() {
        return new LinkedHashSet<String>(openPages);
    }
}
