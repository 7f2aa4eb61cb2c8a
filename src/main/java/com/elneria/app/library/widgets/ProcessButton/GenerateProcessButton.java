/*
 * Draws the progress drawable as a full-width band anchored to the top edge, its height being the
 * measured height scaled by the ratio of current to maximum progress.
 */
package com.elneria.app.library.widgets.ProcessButton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class GenerateProcessButton extends ProcessButton {
    public GenerateProcessButton(Context context) {
        super(context);
    }

    public GenerateProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenerateProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawProgress(Canvas canvas) {
        float scale = (float) getProgress() / (float) getMaxProgress();
        // Though named width, this is a height: progress 30 of 100 on an 80-pixel-tall view gives
        // 24.
        float width = (float) getMeasuredHeight() * scale;
        getProgressDrawable().setBounds(0, 0, getMeasuredWidth(), (int) width);
        getProgressDrawable().draw(canvas);
    }
}
