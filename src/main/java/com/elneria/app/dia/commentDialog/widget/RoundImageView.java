package com.elneria.app.dia.commentDialog.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elneria.app.library.widgets.CircleImageView;

/**
 * The round image view the dialogs' layouts declare; it draws as {@link CircleImageView}.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
