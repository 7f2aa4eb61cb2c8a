package com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of a staggered grid cell: as wide as its column, and as high as the picture's own
 * proportion mHeight / mWidth makes it, so cells keep their height before the picture arrives.
 */
public class STGVImageView extends ImageView {

    /** The picture's width and height (any unit; only their ratio counts). */
    public int mWidth;
    public int mHeight;

    public STGVImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public STGVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth <= 0 || mHeight <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * mHeight / mWidth);
        setMeasuredDimension(width, height);
    }
}
