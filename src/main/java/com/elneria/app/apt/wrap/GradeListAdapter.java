/*
 * Flattens the stage arrays of ProfileOptions.GRADES into one list once, at construction, and then
 * serves that fixed list to a ListView as plain one-line rows. Count, item and view all index that
 * same order, and nothing changes the list afterwards.
 */
package com.elneria.app.apt.wrap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneria.app.presentation.presenter.profile.ProfileOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The grades a user can pick on the profile screen, junior then senior middle school (the school
 * stages of ProfileOptions after primary school); getItem gives the grade's name.
 */
public class GradeListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> grades = new ArrayList<String>();

    public GradeListAdapter(Activity activity) {
        this.activity = activity;
        // Starting at 1 leaves out the first stage and keeps the order of the rest. For example,
        // with stages of 6, 3 and 3 names, the list holds 6: the second stage's three, then the
        // third's.
        for (int stage = 1; stage < ProfileOptions.GRADES.length; stage++) {
            for (String grade : ProfileOptions.GRADES[stage]) {
                grades.add(grade);
            }
        }
    }

    @Override
    public int getCount() {
        return grades.size();
    }

    @Override
    public Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the simple_list_item_1 layout, so only its text is reset.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(grades.get(position));
        return convertView;
    }
}
