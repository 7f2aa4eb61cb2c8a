package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of two circles to pick from at registration; each shows whether it is selected
 * (wf_isselect). The screen toggles the selection on a click and redraws the list.
 */
public class QuanziCheckObtain extends QuanziRowObtain {

    public QuanziCheckObtain(View.OnClickListener listener) {
        super(listener, 2, true);
    }
}
