/*
 * Binds one circle per row and decides on each bind whether the quit button shows. The list mode
 * is fixed at construction, while mine and the cancel listener are set afterwards and read at each
 * updateView. A change to either therefore shows only on rows bound after it.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elneria.app.R;
import com.elneria.app.fm.Zz_MyQuanziList;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Row of a user's circle list (R.layout.zz_item_quanzi_my): the circle cell
 * (listitem_quanzi_content01) and, on the viewer's own list in MY mode, a quit button (btn_cancel)
 * that hands the circle to the OnCancelClickListener.
 */
public class QuanziViewObtain extends Base_ViewObtain<Base_Bean> {

    /**
     * The caller receives the pressed button itself along with the circle, so it can act on that
     * button directly.
     */
    public interface OnCancelClickListener {
        void onCancelClick(Button btn, BeanQuanziItem item);
    }

    private final Zz_MyQuanziList.ListMode mode;
    private OnCancelClickListener cancelListener;
    /**
     * Defaults to false, so the quit button stays hidden until setMine(true) is called.
     */
    private boolean mine;

    public QuanziViewObtain(View.OnClickListener listener, Zz_MyQuanziList.ListMode mode) {
        super(listener);
        this.mode = mode;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_quanzi_my);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof BeanQuanziItem)) {
            return;
        }
        final BeanQuanziItem item = (BeanQuanziItem) data;
        QuanziCells.bind(view.findViewById(R.id.listitem_quanzi_content01), item, mOnClickListener);
        final Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        // All three conditions must hold; a null cancel listener also hides the button.
        if (mine && mode == Zz_MyQuanziList.ListMode.MY && cancelListener != null) {
            cancel.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and captures this bind's item, so a recycled row
            // reports the circle it now shows, not the one it showed before.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onCancelClick(cancel, item);
                }
            });
        } else {
            cancel.setVisibility(View.GONE);
        }
    }
}
