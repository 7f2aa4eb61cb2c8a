package com.elneria.app.library.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view of the full-screen picture viewer: pinch to zoom (up to setMaxZoom times the fitted
 * size), drag a zoomed image, double-tap to zoom in or back out. At zoom 1 the image is placed as
 * the scale type set (FIT_CENTER by default, CENTER_INSIDE never enlarges it); a single tap is a
 * click.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private ScaleType fitType = ScaleType.FIT_CENTER;
    private float maxZoom = 3f;
    private float zoom = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = zoom > MIN_ZOOM ? MIN_ZOOM : Math.min(DOUBLE_TAP_ZOOM, maxZoom);
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        this.maxZoom = Math.max(MIN_ZOOM, max);
        if (zoom > maxZoom) {
            zoomBy(maxZoom / zoom, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /**
     * Sets how the image sits at zoom 1; the view itself always draws through its own matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (baseMatrix == null) {
            // Called from ImageView's constructor, before this view is set up.
            super.setScaleType(scaleType);
            return;
        }
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        fitType = scaleType;
        resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /**
     * True when the zoomed image can still move in the given direction (negative: towards its left
     * edge, positive: towards its right edge), so a pager leaves the drag to this view.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        if (zoom <= MIN_ZOOM || !imageRect()) {
            return false;
        }
        if (direction < 0) {
            return rect.left < -1f;
        } else if (direction > 0) {
            return rect.right > getWidth() + 1f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            dragging = true;
            if (zoom > MIN_ZOOM && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            // The finger that stays down becomes the drag anchor.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            if (event.getPointerCount() > keep) {
                lastX = event.getX(keep);
                lastY = event.getY(keep);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragging && !scaleDetector.isInProgress() && zoom > MIN_ZOOM) {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                drawMatrix.postTranslate(dx, dy);
                fixTranslation();
                setImageMatrix(drawMatrix);
                if (getParent() != null && !canMoveFurther(dx)) {
                    // At the image's edge the pager may take the drag over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        default:
            break;
        }
        return true;
    }

    private boolean canMoveFurther(float dx) {
        return dx == 0 || canScrollHorizontallyFroyo(dx > 0 ? -1 : 1);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(MIN_ZOOM, Math.min(maxZoom, zoom * factor));
        factor = target / zoom;
        zoom = target;
        drawMatrix.postScale(factor, factor, focusX, focusY);
        if (zoom <= MIN_ZOOM) {
            drawMatrix.set(baseMatrix);
        }
        fixTranslation();
        setImageMatrix(drawMatrix);
    }

    /**
     * Computes the zoom-1 placement from the scale type and shows the image there.
     */
    private void resetZoom() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale = Math.min(vw / dw, vh / dh);
            if (fitType == ScaleType.CENTER_INSIDE || fitType == ScaleType.CENTER) {
                scale = fitType == ScaleType.CENTER ? 1f : Math.min(1f, scale);
            } else if (fitType == ScaleType.CENTER_CROP) {
                scale = Math.max(vw / dw, vh / dh);
            } else if (fitType == ScaleType.FIT_XY) {
                baseMatrix.setScale(vw / dw, vh / dh);
                scale = 0;
            }
            if (scale > 0) {
                baseMatrix.setScale(scale, scale);
                baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
            }
            baseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        }
        zoom = 1f;
        drawMatrix.set(baseMatrix);
        setImageMatrix(drawMatrix);
    }

    private boolean imageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return true;
    }

    /**
     * Keeps the image covering the view where it is larger than the view, and centred where it is
     * smaller.
     */
    private void fixTranslation() {
        if (!imageRect()) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
    }
}
