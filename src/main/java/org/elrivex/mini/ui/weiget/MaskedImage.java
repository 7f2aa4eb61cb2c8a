/*
 * Shows the picture only where a mask bitmap is opaque. The picture and then the mask are drawn
 * into an offscreen layer, where DST_IN keeps picture pixels only under opaque mask pixels, and
 * the layer is then composited onto the canvas. The mask is built on the first draw and cached
 * until a size change clears it, so createMask runs again after each resize.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its drawable only where the mask from createMask() is opaque. The mask
 * is made again when the view's size changes.
 */
public abstract class MaskedImage extends ImageView {

    /**
     * DST_IN keeps what is already drawn, scaled by the alpha of the mask drawn over it, so
     * transparent mask pixels erase the picture.
     */
    private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Bitmap mMask;
    private Paint mPaint;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A view-sized bitmap whose opaque pixels mark what stays visible.
     */
    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared rather than rebuilt; the next onDraw creates a mask for the new width and
        // height.
        mMask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        if (mMask == null) {
            mMask = createMask();
        }
        // The layer confines DST_IN to the picture just drawn; without it the mask would also cut
        // away whatever lies beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mPaint.setXfermode(MASK_XFERMODE);
        canvas.drawBitmap(mMask, 0, 0, mPaint);
        // Resets the cached paint so it carries no transfer mode between draws.
        mPaint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
