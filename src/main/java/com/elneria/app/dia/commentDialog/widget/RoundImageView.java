package com.elneria.app.dia.commentDialog.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elneria.app.library.widgets.CircleImageView;

/**
 * The old line's name for the round image view of its dialogs (declared in their layouts); it
 * draws as {@link CircleImageView}.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
