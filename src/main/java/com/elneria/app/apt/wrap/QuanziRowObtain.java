/*
 * Holds the binding shared by the circle-row subclasses, which differ only in the cell count and
 * whether the selection marks show, both fixed at construction. createView hides the third cell
 * once when fewer than three are used. updateView binds cells one and two every time, binds cell
 * three only when cells is 3 or more, and then either binds or hides the two marks.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItemMul;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * A row of up to three circles from a BeanQuanziItemMul (R.layout.zz_item_quanzi_mul), in the
 * cells listitem_quanzi_content01..03. With checks, the first two cells show their selection mark
 * (listitem_quanzi_check01/02).
 */
abstract class QuanziRowObtain extends Base_ViewObtain<Base_Bean> {

    /**
     * Values below 3 act like 2, because the first two cells are bound whatever this is.
     */
    private final int cells;
    /**
     * Only the first two cells have marks that this code looks up.
     */
    private final boolean checks;

    QuanziRowObtain(View.OnClickListener listener, int cells, boolean checks) {
        super(listener);
        this.cells = cells;
        this.checks = checks;
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        View view = getView(R.layout.zz_item_quanzi_mul);
        // Hidden once at inflation; with cells below 3 updateView never touches this cell again,
        // so a reused view keeps it hidden.
        if (cells < 3) {
            view.findViewById(R.id.listitem_quanzi_content03).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        // Beans of any other type leave the view as it was last bound.
        if (!(data instanceof BeanQuanziItemMul)) {
            return;
        }
        BeanQuanziItemMul row = (BeanQuanziItemMul) data;
        QuanziCells.bind(view.findViewById(R.id.listitem_quanzi_content01), row.bean01, mOnClickListener);
        QuanziCells.bind(view.findViewById(R.id.listitem_quanzi_content02), row.bean02, mOnClickListener);
        if (cells >= 3) {
            QuanziCells.bind(view.findViewById(R.id.listitem_quanzi_content03), row.bean03, mOnClickListener);
        }
        ImageView check1 = (ImageView) view.findViewById(R.id.listitem_quanzi_check01);
        ImageView check2 = (ImageView) view.findViewById(R.id.listitem_quanzi_check02);
        if (checks) {
            QuanziCells.check(check1, row.bean01, mOnClickListener);
            QuanziCells.check(check2, row.bean02, mOnClickListener);
        } else {
            // Both marks are hidden on every bind rather than relying on the layout's default
            // visibility.
            check1.setVisibility(View.GONE);
            check2.setVisibility(View.GONE);
        }
    }
}
