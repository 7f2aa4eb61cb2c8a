package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of two circles in the circle list (wf_type 2).
 */
public class QuanziSectionObtain extends QuanziRowObtain {

    public QuanziSectionObtain(View.OnClickListener listener) {
        super(listener, 2, false);
    }
}
