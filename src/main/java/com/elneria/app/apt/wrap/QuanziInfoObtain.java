package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Head row of a circle page (wf_type 8, R.layout.zz_item_quanzi_info): icon, name, member count,
 * the join button (zz_item_guanzhu_btn, "已加入" once joined) and the circle info button
 * (zz_quanzi_info_btn). Both buttons carry the circle as tag.
 */
public class QuanziInfoObtain extends Base_ViewObtain<Base_Bean> {

    public QuanziInfoObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_quanzi_info);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof BeanQuanziItem)) {
            return;
        }
        BeanQuanziItem item = (BeanQuanziItem) data;
        ObtainViews.image((ImageView) view.findViewById(R.id.listitem_quanzi_img), item.getIcon(), R.drawable.ic_channel_bk);
        ((TextView) view.findViewById(R.id.listitem_quanzi_content)).setText(item.getName());
        ((TextView) view.findViewById(R.id.listitem_quanzi_sum)).setText(String.valueOf(item.getMembernum()));
        TextView join = (TextView) view.findViewById(R.id.zz_item_guanzhu_btn);
        join.setText(item.isWf_isadd() ? "已加入" : "加入");
        ObtainViews.click(join, item, mOnClickListener);
        ObtainViews.click(view.findViewById(R.id.zz_quanzi_info_btn), item, mOnClickListener);
    }
}
