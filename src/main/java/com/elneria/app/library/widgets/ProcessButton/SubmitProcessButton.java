/*
 * Draws the progress drawable as a full-height bar anchored to the left edge, its width being the
 * measured width scaled by the ratio of current to maximum progress.
 */
package com.elneria.app.library.widgets.ProcessButton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SubmitProcessButton extends ProcessButton {

    public SubmitProcessButton(Context context) {
        super(context);
    }

    public SubmitProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawProgress(Canvas canvas) {
        float scale = (float) getProgress() / (float) getMaxProgress();
        // For example, progress 50 of 100 on a 200-pixel-wide view gives a bar 100 pixels wide.
        float width = (float) getMeasuredWidth() * scale;
        getProgressDrawable().setBounds(0, 0, (int) width, getMeasuredHeight());
        getProgressDrawable().draw(canvas);
    }

}
