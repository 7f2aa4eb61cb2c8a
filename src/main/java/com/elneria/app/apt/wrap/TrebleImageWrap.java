package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with three pictures.
 */
public class TrebleImageWrap extends TopicRowObtain {

    public TrebleImageWrap(View.OnClickListener listener) {
        super(listener, 3);
    }
}
