package com.elneria.app.apt.wrap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.BeanQuanziItem;

/**
 * Binds one circle cell: a container holding listitem_quanzi_img (icon), listitem_quanzi_content
 * (name) and listitem_quanzi_sum (member count). The container is tagged with the circle and
 * reports clicks to the listener; a null circle leaves the cell invisible.
 */
final class QuanziCells {

    private QuanziCells() {
    }

    static void bind(View cell, BeanQuanziItem item, View.OnClickListener listener) {
        if (item == null) {
            cell.setVisibility(View.INVISIBLE);
            cell.setTag(null);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        ObtainViews.image((ImageView) cell.findViewById(R.id.listitem_quanzi_img), item.getIcon(), R.drawable.ic_channel_bk);
        ((TextView) cell.findViewById(R.id.listitem_quanzi_content)).setText(item.getName());
        ((TextView) cell.findViewById(R.id.listitem_quanzi_sum)).setText(String.valueOf(item.getMembernum()));
        ObtainViews.click(cell, item, listener);
    }

    /**
     * Shows check as the selection mark of item and lets it report clicks with the circle as tag.
     */
    static void check(ImageView check, BeanQuanziItem item, View.OnClickListener listener) {
        if (item == null) {
            check.setVisibility(View.INVISIBLE);
            return;
        }
        check.setVisibility(View.VISIBLE);
        check.setImageResource(item.wf_isselect ? R.drawable.dating_icon_check_h : R.drawable.dating_icon_check_n);
        ObtainViews.click(check, item, listener);
    }
}
