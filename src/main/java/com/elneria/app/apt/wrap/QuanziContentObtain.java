/*
 * Picks one of two blocks inside a single inflated row by the runtime type of the bean, showing
 * one and hiding the other. createView wires the search button once, and updateView only changes
 * visibility and text, so the same row view can be rebound with either bean type.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_TitleItem;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * wf_type 0 of the circle lists (R.layout.zz_item_quanzi_content). A Bean_TitleItem shows a
 * section title, with the search button (zz_item_quanzi_search) when it needs search; a
 * BeanQuanziItem shows one circle (listitem_quanzi_content01, tagged with the circle).
 */
public class QuanziContentObtain extends Base_ViewObtain<Base_Bean> {

    public QuanziContentObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        View view = getView(R.layout.zz_item_quanzi_content);
        // The listener is attached once per inflated view, and no tag is set on the search button
        // here, so the listener can tell it apart only by the view itself.
        view.findViewById(R.id.zz_item_quanzi_search).setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        View title = view.findViewById(R.id.title_layout);
        View circle = view.findViewById(R.id.listitem_quanzi_content01);
        // Each branch sets the visibility of both blocks, so a row reused from the other bean type
        // never keeps the stale block showing.
        if (data instanceof Bean_TitleItem) {
            Bean_TitleItem item = (Bean_TitleItem) data;
            title.setVisibility(View.VISIBLE);
            circle.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
            view.findViewById(R.id.zz_item_quanzi_search).setVisibility(item.isNeedSearch() ? View.VISIBLE : View.GONE);
        } else if (data instanceof BeanQuanziItem) {
            title.setVisibility(View.GONE);
            circle.setVisibility(View.VISIBLE);
            QuanziCells.bind(circle, (BeanQuanziItem) data, mOnClickListener);
        } else {
            title.setVisibility(View.GONE);
            circle.setVisibility(View.GONE);
        }
    }
}
