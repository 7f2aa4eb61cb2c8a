package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with two pictures (wf_type 4).
 */
public class ItemObtain4 extends TopicRowObtain {

    public ItemObtain4(View.OnClickListener listener) {
        super(listener, 2);
    }
}
