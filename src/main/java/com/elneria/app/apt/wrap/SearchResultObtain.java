/*
 * Reuses the two-cell row of QuanziRowObtain and adds a path for a lone BeanQuanziItem. Any other
 * bean goes to the parent, which binds a BeanQuanziItemMul and ignores the rest.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.widget.ImageView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;

/**
 * Row of the circle search results: two circles of a BeanQuanziItemMul, or a single
 * BeanQuanziItem in the first cell.
 */
public class SearchResultObtain extends QuanziRowObtain {

    public SearchResultObtain(View.OnClickListener listener) {
        super(listener, 2, false);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (data instanceof BeanQuanziItem) {
            QuanziCells.bind(view.findViewById(R.id.listitem_quanzi_content01), (BeanQuanziItem) data, mOnClickListener);
            // The second cell is still passed through bind, with null, instead of keeping whatever
            // a reused row showed last.
            QuanziCells.bind(view.findViewById(R.id.listitem_quanzi_content02), null, mOnClickListener);
            // Hidden directly here because this branch skips the parent, which would otherwise
            // hide them.
            view.findViewById(R.id.listitem_quanzi_check01).setVisibility(View.GONE);
            view.findViewById(R.id.listitem_quanzi_check02).setVisibility(View.GONE);
        } else {
            super.updateView(data, position, view);
        }
    }
}
