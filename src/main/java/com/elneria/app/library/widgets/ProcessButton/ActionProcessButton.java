/*
 * Draws a ProcessButton's progress as a band along the bottom whose width follows the progress
 * fraction.
 */
package com.elneria.app.library.widgets.ProcessButton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * ProcessButton whose progress is a band along the bottom edge that grows from left to right.
 */
public class ActionProcessButton extends ProcessButton {

    public ActionProcessButton(Context context) {
        super(context);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawProgress(Canvas canvas) {
        // ProcessButton calls this only while progress is strictly between 0 and max. For example,
        // 40 of 100 on a button 300 px wide fills 120 px.
        float scale = (float) getProgress() / (float) getMaxProgress();
        // The band is a twelfth of the height but at least 4 px: a 48 px button gets 4, a 120 px
        // button gets 10.
        int band = Math.max(4, getMeasuredHeight() / 12);
        getProgressDrawable().setBounds(0, getMeasuredHeight() - band, (int) (getMeasuredWidth() * scale),
                getMeasuredHeight());
        getProgressDrawable().draw(canvas);
    }
}
