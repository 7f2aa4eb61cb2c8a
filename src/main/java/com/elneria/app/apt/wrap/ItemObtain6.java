package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a PK topic (type 4, wf_type 6); the PK sides show under the subject.
 */
public class ItemObtain6 extends TopicRowObtain {

    public ItemObtain6(View.OnClickListener listener) {
        super(listener, 3);
    }
}
