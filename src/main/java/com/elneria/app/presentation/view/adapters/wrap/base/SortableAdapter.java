package com.elneria.app.presentation.view.adapters.wrap.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter contract the sorted list (SortView) works with: getSortData() is the live data list,
 * setSortData(list) replaces it and getPositionForLetter(letter) finds the first row of an index letter.
 */
public abstract class SortableAdapter<T> extends BaseAdapter {

    /**
     * The live data list; callers may add to it and then notify.
     */
    public abstract List<T> getSortData();

    /**
     * Replaces the data with the given list.
     */
    public abstract void setSortData(List<T> list);

    /**
     * The position of the first row whose sort letter is the given one, or -1 if none.
     */
    public abstract int getPositionForLetter(String letter);
}
