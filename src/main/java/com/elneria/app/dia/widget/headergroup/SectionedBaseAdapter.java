/*
 * Each section takes its item count plus one header row, header first: with sections of 2 and 3
 * items, position 0 is the first header, 1–2 its items 0–1, 3 the second header and 4–6 its items
 * 0–2, for 7 rows. Subclasses supply the per-section data, and the final BaseAdapter methods turn
 * a flat position into a section and index through the three lookup methods at the end. Each
 * lookup walks the sections from 0, calling getSectionCount and getCountForSection on every step,
 * so those counts must not change during one call.
 */
package com.elneria.app.dia.widget.headergroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list cut into sections, each a header row followed by its items. The flat list
 * position of a row is mapped to its section and its position in the section; item view types
 * come first, header view types after them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract int getItemViewType(int section, int position);

    public abstract int getSectionHeaderViewType(int section);

    public abstract int getItemViewTypeCount();

    public abstract int getSectionHeaderViewTypeCount();

    @Override
    public final int getCount() {
        // An empty section still adds its header row; no sections gives 0.
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        // Header rows have no item. With the example above, position 5 gives getItem(1, 1).
        return isSectionHeader(position) ? null : getItem(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        // Header rows get -1 as their id.
        return isSectionHeader(position) ? -1 : getItemId(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            // Header types are shifted past the item types, so with 2 item types a header type of
            // 0 becomes 2. Item types must stay below getItemViewTypeCount for the two ranges not
            // to overlap.
            return getItemViewTypeCount() + getSectionHeaderViewType(section);
        }
        return getItemViewType(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    /**
     * Section of the row at position; past the end, the last section.
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        // Section i covers the positions from start up to, but not including, end.
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // A position outside every section, negative or past the end, maps to the last section, or
        // to 0 when there are none.
        return Math.max(0, getSectionCount() - 1);
    }

    /**
     * Position inside its section of the row at position; -1 for a header.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // The header row at start gives -1. Position 5 in the example gives 5 - 3 - 1 = 1.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        // start steps through the header positions only.
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == start) {
                return true;
            }
            // The position fell inside an earlier section's items, so the walk stops there.
            if (position < start) {
                return false;
            }
            start += getCountForSection(i) + 1;
        }
        return false;
    }
}
