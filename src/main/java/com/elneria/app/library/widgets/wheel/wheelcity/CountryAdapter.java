/*
 * Holds the row texts for a wheel. A null array becomes an empty one, so the count is 0 and the
 * wheel draws nothing.
 */
package com.elneria.app.library.widgets.wheel.wheelcity;

import android.content.Context;

/**
 * The texts a CityWheelView shows, one per row.
 */
public class CountryAdapter {

    private final Context context;
    /**
     * Stored as given, not copied, so later changes to the caller's array show in the wheel.
     */
    private final String[] items;

    public CountryAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items != null ? items : new String[0];
    }

    public Context getContext() {
        return context;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        // An out-of-range index gives "" instead of throwing.
        return index >= 0 && index < items.length ? items[index] : "";
    }
}
