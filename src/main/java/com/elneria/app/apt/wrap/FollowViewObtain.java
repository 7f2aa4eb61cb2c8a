package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Row of a user in a follow list or a user search (R.layout.zz_item_follow): avatar and name in
 * user_info_content, and, when showFollow, the follow button nomal_addguanzhu ("关注" or
 * "已关注" after is_follow). Both carry the Bean_Flow as tag.
 */
public class FollowViewObtain extends Base_ViewObtain<Base_Bean> {

    private final boolean showFollow;

    public FollowViewObtain(View.OnClickListener listener, boolean showFollow) {
        super(listener);
        this.showFollow = showFollow;
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_follow);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof Bean_Flow)) {
            return;
        }
        Bean_Flow flow = (Bean_Flow) data;
        ObtainViews.click(view.findViewById(R.id.user_info_content), flow, mOnClickListener);
        ObtainViews.avatar((ImageView) view.findViewById(R.id.userIcon), flow.getAvatar());
        String name = flow.getNickName() != null && flow.getNickName().length() > 0 ? flow.getNickName() : flow.getUsername();
        ((TextView) view.findViewById(R.id.userName)).setText(name);
        TextView follow = (TextView) view.findViewById(R.id.nomal_addguanzhu);
        if (showFollow) {
            follow.setVisibility(View.VISIBLE);
            follow.setText(flow.getIs_follow() == 1 ? "已关注" : "关注");
            ObtainViews.click(follow, flow, mOnClickListener);
        } else {
            follow.setVisibility(View.GONE);
        }
    }
}
