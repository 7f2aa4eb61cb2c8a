package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a topic with one large picture or none.
 */
public class SingleImageWrap extends TopicRowObtain {

    public SingleImageWrap(View.OnClickListener listener) {
        super(listener, 1);
    }
}
