package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a PK topic (type 4, wf_type 6); the PK sides show under the subject.
 */
public class PkHuatiObtain extends TopicRowObtain {

    public PkHuatiObtain(View.OnClickListener listener) {
        super(listener, 3);
    }
}
