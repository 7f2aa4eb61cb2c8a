package com.elneria.app.dialog.imgshow;

import android.view.View;

import java.util.LinkedList;

/**
 * Pages a pager has let go of, kept for reuse: put stores a view, get hands back the one stored
 * last, or null when none is left.
 */
public class ViewCache {

    private final LinkedList<View> mViews = new LinkedList<View>();

    public void put(View view) {
        if (view != null) {
            mViews.addLast(view);
        }
    }

    public View get() {
        return mViews.isEmpty() ? null : mViews.removeLast();
    }
}
