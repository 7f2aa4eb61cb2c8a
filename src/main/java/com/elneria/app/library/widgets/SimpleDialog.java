package com.elneria.app.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog made of a title area on top, a content area and a divider at the bottom. Callers put
 * their own layout into the content area with createOrUpdate and may hide the top and bottom.
 */
public class SimpleDialog extends Dialog {

    private final LinearLayout rootView;
    private final TextView topView;
    private final FrameLayout contentView;
    private final View bottomView;
    private EditText focusView;

    public SimpleDialog(Context context) {
        this(context, 0);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        float density = context.getResources().getDisplayMetrics().density;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        topView = new TextView(context);
        int pad = (int) (12 * density);
        topView.setPadding(pad, pad, pad, pad);
        topView.setGravity(Gravity.CENTER);
        topView.setVisibility(View.GONE);
        rootView.addView(topView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new FrameLayout(context);
        rootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        bottomView = new View(context);
        bottomView.setBackgroundColor(Color.LTGRAY);
        rootView.addView(bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));

        setContentView(rootView);
    }

    /**
     * Shows title in the top area (and makes it visible).
     */
    @Override
    public void setTitle(CharSequence title) {
        topView.setText(title);
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts view into the dialog. With id -1 (or an id not found in the content) the whole content
     * is replaced; otherwise the content's child with that id is replaced by view.
     */
    public void createOrUpdate(int id, View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup && view.getParent() != contentView) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        View old = id == -1 ? null : contentView.findViewById(id);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) old.getParent();
            int index = parent.indexOfChild(old);
            ViewGroup.LayoutParams params = old.getLayoutParams();
            parent.removeView(old);
            parent.addView(view, index, params);
            return;
        }
        contentView.removeAllViews();
        contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTopViewVisibility(boolean visible) {
        topView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomViewVisibility(boolean visible) {
        bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the window size in pixels; a value of 0 or less keeps that side wrapping its content.
     * A dialog as wide as the screen sits at the bottom of it.
     */
    public void changeSize(int width, int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (width >= dm.widthPixels) {
            lp.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(lp);
    }

    /**
     * Window enter/exit animations, from a style resource.
     */
    public void setDialogAnim(int animStyle) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animStyle);
        }
    }

    /**
     * The edit box that takes the focus, with the soft keyboard up, each time the dialog shows.
     */
    public void setFocusView(EditText editText) {
        this.focusView = editText;
    }

    @Override
    public void show() {
        if (focusView != null && getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            focusView.requestFocus();
        }
        super.show();
    }
}
