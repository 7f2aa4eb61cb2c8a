/*
 * An ImageView whose drawing catches any Exception thrown by the standard ImageView drawing. It
 * logs the exception and notifies an optional listener instead of letting it propagate. Nothing
 * further is drawn for that pass.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elneria.app.library.utils.LogUtils;

/**
 * <p>功能描述：捕获绘制异常的ImageView </p>
 */
public class OperateRecyleImageView extends ImageView {

    public OperateRecyleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OperateRecyleImageView(Context context) {
        super(context);
    }

    public OperateRecyleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Errors such as OutOfMemoryError are not Exceptions, so they still propagate; only
            // Exception subclasses are caught.
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtils.i("test","异常了");
            if (mExceptionListener != null) {
                // Called from within the draw pass, once for each draw that fails.
                mExceptionListener.onException();
            }
        }
    }

    private OperateRecyleExceptionListener mExceptionListener;

    /**
     * <p>功能描述：设置监听 </p>
     */
    public void setOnOperateRecyleExceptionListener(OperateRecyleExceptionListener exceptionListener) {
        mExceptionListener = exceptionListener;
    }

    /**
     * <p>功能描述：绘制异常监听 </p>
     */
    public interface OperateRecyleExceptionListener {
        void onException();
    }
}
