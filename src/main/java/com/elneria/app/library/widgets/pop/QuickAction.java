/*
 * Wraps a PopupWindow tied to one anchor view; each show() puts the given content into it and
 * drops it below the anchor. The window is focusable and closes on a tap outside, and its own
 * dismiss callback is forwarded to the listener, so closes from dismiss() and from outside taps
 * both reach it.
 */
package com.elneria.app.library.widgets.pop;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up shown under an anchor view; the content view is given to show(). Tapping outside
 * closes it, and the dismiss listener hears every close.
 */
public class QuickAction {

    public interface OnDismisssListener {
        void Dismiss();
    }

    private final View anchor;
    private final PopupWindow window;
    private OnDismisssListener dismissListener;

    public QuickAction(View anchor) {
        this.anchor = anchor;
        window = new PopupWindow(anchor.getContext());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set so that, with outside touch and focus on, a tap outside
        // the window dismisses it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.Dismiss();
                }
            }
        });
    }

    public void setOnDismisssListener(OnDismisssListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Shows the content below the anchor.
     */
    public void show(View content) {
        // A view can have only one parent, so content still attached elsewhere, such as from an
        // earlier show, is detached before the window takes it.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        window.setContentView(content);
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
