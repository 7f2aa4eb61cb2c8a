package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Entry row of the topic list (wf_type 8, R.layout.zz_item_boutique) with three entries: essence
 * (new_essense_container), hot (new_hot_container) and latest replies (new_replay_container). A
 * click passes the entry view and the row's bean to onItemElementClick.
 */
public class BoutiqueObtain extends Base_ViewObtain<Base_Bean> {

    public BoutiqueObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_boutique);
    }

    @Override
    public void updateView(final Base_Bean data, int position, View view) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemElementClick(v, data);
            }
        };
        view.findViewById(R.id.new_essense_container).setOnClickListener(click);
        view.findViewById(R.id.new_hot_container).setOnClickListener(click);
        view.findViewById(R.id.new_replay_container).setOnClickListener(click);
    }
}
