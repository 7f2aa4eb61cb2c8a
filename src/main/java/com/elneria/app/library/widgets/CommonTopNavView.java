package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The two-tab header of the tag detail screen; it is a TopNavView under the name its layout uses.
 */
public class CommonTopNavView extends TopNavView {

    public CommonTopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
