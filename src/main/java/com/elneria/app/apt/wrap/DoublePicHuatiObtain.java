package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with two pictures (wf_type 4).
 */
public class DoublePicHuatiObtain extends TopicRowObtain {

    public DoublePicHuatiObtain(View.OnClickListener listener) {
        super(listener, 2);
    }
}
