/*
 * Lays out one list row as two children side by side: the adapter's row view filling the width,
 * and a horizontal strip of menu buttons just past its right edge. setOffset clamps the offset and
 * requests a layout, and onLayout then shifts both children left by that amount. Each button click
 * reports this row, its menu and the button's index to the listener passed to the constructor. The
 * menu width is recomputed from the items' widths each time it is needed.
 */
package com.elneria.app.library.widgets.SwipeMenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a SwipeMenuListView: the adapter's row view with the menu buttons laid out to its
 * right. Swiping moves both to the left by up to the menu's width, which reveals the buttons.
 */
class SwipeMenuLayout extends ViewGroup {

    interface OnItemClickListener {
        void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    /**
     * Not final because setContentView can replace it.
     */
    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private int offset;
    private int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnItemClickListener listener) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            if (item.getTitle() != null) {
                button.setText(item.getTitle());
            }
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, index);
                }
            });
            // Each button is exactly its item's width and the full row height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            // Adding at index 0 keeps the content ahead of the menu among the children, the same
            // order the constructor uses.
            addView(view, 0);
        }
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    int getOffset() {
        return offset;
    }

    /**
     * Moves the row left by the given distance, kept between closed (0) and fully open.
     */
    void setOffset(int newOffset) {
        // For example, with a 160 px menu, 200 becomes 160 and -30 becomes 0.
        offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
        requestLayout();
        invalidate();
    }

    boolean isOpen() {
        // The offset > 0 test stops a menu with no width (no items, or all widths 0) from counting
        // as open at offset 0.
        return offset > 0 && offset >= getMenuWidth();
    }

    void open() {
        setOffset(getMenuWidth());
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content takes exactly the row's width, and its height follows its own layout height
        // against the parent's spec. The menu is then forced to that same height so the buttons
        // fill the row.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentLayoutHeight()));
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    private int contentLayoutHeight() {
        LayoutParams lp = contentView.getLayoutParams();
        return lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // With a 400 px row, a 160 px menu and offset 80, the content spans -80..320 and the menu
        // 320..480, so the left half of the menu is visible.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + getMenuWidth(), height);
    }
}
