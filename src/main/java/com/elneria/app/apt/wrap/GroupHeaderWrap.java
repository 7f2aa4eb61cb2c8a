package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Header of one page group in the sectioned topic list (R.layout.zz_item_group_header): a divider
 * with the group's title (its subject, else its circle name), the title hidden when the group has
 * neither.
 */
public class GroupHeaderWrap extends Base_ViewObtain<Base_Bean> {

    public GroupHeaderWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_group_header);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        String title = null;
        if (data instanceof Bean_Item) {
            Bean_Item group = (Bean_Item) data;
            title = group.getSubject() != null && group.getSubject().length() > 0 ? group.getSubject() : group.getFname();
        }
        ObtainViews.text((TextView) view.findViewById(R.id.group_header_item1_name1), title);
    }
}
