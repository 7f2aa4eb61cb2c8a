package com.elneria.app.apt.wrap;

import android.view.View;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;

/**
 * Row of up to three circles on the home list (wf_type 2) that also shows how many rows the list
 * holds; setCount sets that number for the rows bound afterwards.
 */
public class QuanziCounter extends QuanziRowObtain {

    private int count;

    public QuanziCounter(View.OnClickListener listener) {
        super(listener, 3, false);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        super.updateView(data, position, view);
        TextView counter = (TextView) view.findViewById(R.id.number);
        counter.setVisibility(View.VISIBLE);
        counter.setText((position + 1) + "/" + count);
    }
}
