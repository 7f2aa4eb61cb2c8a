package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with three pictures (wf_type 5).
 */
public class ItemObtain5 extends TopicRowObtain {

    public ItemObtain5(View.OnClickListener listener) {
        super(listener, 3);
    }
}
