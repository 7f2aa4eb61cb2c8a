/*
 * Supplies a row built from wrap_trans_layout with no data binding. updateView does nothing, so
 * the row looks the same for every item.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class TransWrap extends Base_ViewObtain<Strong_BaseBean> {

    public TransWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean itemData, int position, View contentView, ViewGroup parent) {
        // No holder is attached, since updateView never reads this view.
        return getView(R.layout.wrap_trans_layout);
    }

    @Override
    public void updateView(Strong_BaseBean itemData, int position, View contentView) {

    }
}
