package com.elneria.app.library.widgets.ProcessButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows the progress of the action it started. Progress 0 is the normal state,
 * 1..99 is "working": the subclass draws the progress (drawProgress) and the button takes no
 * clicks; 100 means done and -1 failed, and both give the button back.
 */
public abstract class ProcessButton extends Button {

    private int progress;
    private int maxProgress = 100;
    private Drawable progressDrawable = new ColorDrawable(Color.argb(0x66, 0xFF, 0xFF, 0xFF));

    public ProcessButton(Context context) {
        super(context);
    }

    public ProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setEnabled(!isWorking());
        invalidate();
    }

    private boolean isWorking() {
        return progress > 0 && progress < maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isWorking()) {
            drawProgress(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Draws the progress of a working button, under its text.
     */
    public abstract void drawProgress(Canvas canvas);
}
