package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of up to three recommended circles (wf_type 2 of the waterfall list).
 */
public class QuanziRecommendObtain extends QuanziRowObtain {

    public QuanziRecommendObtain(View.OnClickListener listener) {
        super(listener, 3, false);
    }
}
