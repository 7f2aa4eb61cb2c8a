package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with two pictures.
 */
public class DoubleImageWrap extends TopicRowObtain {

    public DoubleImageWrap(View.OnClickListener listener) {
        super(listener, 2);
    }
}
