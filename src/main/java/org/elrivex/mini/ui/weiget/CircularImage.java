/*
 * Supplies MaskedImage with a mask bitmap that holds a black, anti-aliased oval filling the view's
 * bounds, which is a circle when the view is square.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 1.Description：创建一个圆的图片
 */
public class CircularImage extends MaskedImage {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The mask takes the current view size, so it needs a laid-out view; Bitmap.createBitmap
     * throws IllegalArgumentException on a zero width or height.
     */
    @Override
    public Bitmap createMask() {
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //遮罩画笔颜色为黑色
        paint.setColor(Color.BLACK);

        //获取宽度和高度
        float w = getWidth();
        float h = getHeight();

        //根据宽度和高度来创建一个椭圆形（正圆）
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawOval(rect, paint);

        return mask;
    }
}
