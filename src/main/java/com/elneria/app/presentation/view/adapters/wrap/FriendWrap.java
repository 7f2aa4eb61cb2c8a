/*
 * Builds and fills one row of a friend-finding list from a PersionInfoBean: avatar, nickname,
 * school relation and an add button whose state follows the bean's is_firend flag. getView stores
 * the child views in a FriendHolder tag that bindView reads. bindView attaches FriendClickListener
 * to the row body and FriendOperateListener to the button, and both hold this wrap and the bean.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.widgets.CustomAddFriendBtn;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class FriendWrap extends BaseWrap<BaseItemDto> {
    @Override
    public View getView(BaseItemDto info, int position, View convertView,
                        ViewGroup parent) {
        // convertView is not used: each call inflates a fresh layout and holder.
        View container = inflateView(R.layout.wrap_look_friend);
        FriendHolder holder = new FriendHolder();
        holder.container = container
                .findViewById(R.id.look_friend_content_container);
        holder.icon = (ImageView) container
                .findViewById(R.id.look_friend_content_icon);
        holder.name = (TextView) container
                .findViewById(R.id.look_friend_content_name);
        holder.subName = (TextView) container
                .findViewById(R.id.look_friend_content_sub_name);
        holder.addFriendBtn = (CustomAddFriendBtn) container
                .findViewById(R.id.look_friend_content_btn);
        container.setTag(holder);
        return container;
    }

    @Override
    public void bindView(BaseItemDto info, int position, View convertView) {
        FriendHolder holder = (FriendHolder) convertView.getTag();
        // Items of any other BaseItemDto type leave the row unbound.
        if (info instanceof PersionInfoBean) {
            PersionInfoBean bean = (PersionInfoBean) info;
            // getDimension returns pixels as a float and the cast drops the fraction, so 48.6
            // becomes 48; that value is used for both sides of the resize.
            int size = (int) mContext.getResources().getDimension(R.dimen.dimen_attention_top_icon_wh);
            // An empty avatar string is passed as null, so Picasso makes no request and only the
            // placeholder shows.
            Picasso.with(mContext).load(TextUtils.isEmpty(bean.getAvatar()) ? null : bean.getAvatar()).placeholder(R.drawable.general_icon_head).resize(size,size).centerCrop()
                    .into(holder.icon);
            holder.name.setText(bean.getNickName());
            holder.subName.setText(bean.getSchool_rel());
            // Only 1 gives HASADD; 0, a negative number or any other value shows ADDFRIEND.
            if (bean.getIs_firend() == 1) {
                holder.addFriendBtn
                        .setBtnType(CustomAddFriendBtn.FriendBtnType.HASADD);
            } else {
                holder.addFriendBtn
                        .setBtnType(CustomAddFriendBtn.FriendBtnType.ADDFRIEND);
            }
            holder.container
                    .setOnClickListener(new FriendClickListener(this, bean));
            holder.addFriendBtn
                    .setOnOperateFriendBtnListener(new FriendOperateListener(this, bean));
        }
    }

    private class FriendHolder {
        View container;
        ImageView icon;
        TextView name;
        TextView subName;
        CustomAddFriendBtn addFriendBtn;
    }
}
