package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with one picture or none (wf_type 3).
 */
public class ItemObtain3 extends TopicRowObtain {

    public ItemObtain3(View.OnClickListener listener) {
        super(listener, 1);
    }
}
