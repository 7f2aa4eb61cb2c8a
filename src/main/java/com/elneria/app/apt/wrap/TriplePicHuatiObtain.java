package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with three pictures (wf_type 5).
 */
public class TriplePicHuatiObtain extends TopicRowObtain {

    public TriplePicHuatiObtain(View.OnClickListener listener) {
        super(listener, 3);
    }
}
