package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic row of the waterfall list, for every topic wf_type.
 */
public class HuatiItemObtain extends TopicRowObtain {

    public HuatiItemObtain(View.OnClickListener listener) {
        super(listener, 3);
    }
}
