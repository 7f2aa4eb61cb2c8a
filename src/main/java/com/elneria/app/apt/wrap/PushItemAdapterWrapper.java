package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_MainPushItem;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Row of a notice list (R.layout.zz_item_push): the author's avatar and name, the time, and the
 * subject and text of the note. type is the list's notice kind as PushListRequest numbers it (0
 * replies, 1 praises, 2 new followers); on the follower list the row also has the follow button
 * (zz_item_guanzhu_btn, tagged with the notice), reading "已关注" while isGuanzhu.
 */
public class PushItemAdapterWrapper extends Base_ViewObtain<Base_Bean> {

    private static final int TYPE_FOLLOWER = 2;

    private int type;

    public PushItemAdapterWrapper(View.OnClickListener listener) {
        super(listener);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_push);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof Bean_MainPushItem)) {
            return;
        }
        Bean_MainPushItem push = (Bean_MainPushItem) data;
        ObtainViews.avatar((ImageView) view.findViewById(R.id.userIcon), push.getAvatar());
        ((TextView) view.findViewById(R.id.userName)).setText(push.getAuthor());
        ObtainViews.text((TextView) view.findViewById(R.id.time), push.getDateline());
        Bean_MainPushItem.Bean_PushNote note = push.getNote();
        ObtainViews.text((TextView) view.findViewById(R.id.title), note == null ? null : note.getSubject());
        ObtainViews.text((TextView) view.findViewById(R.id.message), note == null ? null : note.getMessage());
        TextView follow = (TextView) view.findViewById(R.id.zz_item_guanzhu_btn);
        if (type == TYPE_FOLLOWER) {
            follow.setVisibility(View.VISIBLE);
            follow.setText(push.isGuanzhu ? "已关注" : "关注");
            ObtainViews.click(follow, push, mOnClickListener);
        } else {
            follow.setVisibility(View.GONE);
        }
    }
}
