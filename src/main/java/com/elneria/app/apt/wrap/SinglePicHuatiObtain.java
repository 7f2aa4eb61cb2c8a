package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with one picture or none (wf_type 3).
 */
public class SinglePicHuatiObtain extends TopicRowObtain {

    public SinglePicHuatiObtain(View.OnClickListener listener) {
        super(listener, 1);
    }
}
