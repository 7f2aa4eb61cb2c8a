package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image of the chat and friend screens; same drawing as CircleImageView.
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
