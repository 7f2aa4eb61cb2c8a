/*
 * Fills one reply row of a topic page from a Bean_Comment. Each updateView call rebinds every part
 * of a recycled row: the author block, avatar, time, floor label, body, and the reply and praise
 * buttons. Each of these is wired to the shared click listener with the comment attached. The body
 * is built from the split content list when one exists, otherwise from the raw message.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * One reply (post) under a topic (R.layout.zz_item_comment): the author block
 * (listitem_user_info_content), time, floor, the message parts in inner_content, and the reply
 * (nomal_comment) and praise (nomal_praise, with the support count) buttons. Every clickable part
 * carries the Bean_Comment as tag.
 */
abstract class CommentRowObtain extends Base_ViewObtain<Base_Bean> {

    CommentRowObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_comment);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        // Only a Bean_Comment can fill this row; any other bean leaves the view untouched.
        if (!(data instanceof Bean_Comment)) {
            return;
        }
        Bean_Comment comment = (Bean_Comment) data;
        ObtainViews.click(view.findViewById(R.id.listitem_user_info_content), comment, mOnClickListener);
        ObtainViews.avatar((ImageView) view.findViewById(R.id.nomal_author_avatar), comment.getAvatar());
        ((TextView) view.findViewById(R.id.nomal_author)).setText(comment.getAuthor());
        ObtainViews.text((TextView) view.findViewById(R.id.time), comment.getDateline());
        // Floor label: position 3 shows "3楼", and a position of zero or less passes null to
        // ObtainViews.text.
        ObtainViews.text((TextView) view.findViewById(R.id.number), comment.getPosition() > 0 ? comment.getPosition() + "楼" : null);

        LinearLayout content = (LinearLayout) view.findViewById(R.id.inner_content);
        ObtainViews.click(content, comment, mOnClickListener);
        // The split list, together with its size, takes precedence; fillRaw runs only when there
        // is no split list.
        if (comment.getComment_splist() != null) {
            ContentViews.fill(mActivity, content, comment.getComment_splist(), comment.getComment_spsize(), comment, mOnClickListener);
        } else {
            ContentViews.fillRaw(mActivity, content, comment.getMessage(), comment, mOnClickListener);
        }

        ObtainViews.click(view.findViewById(R.id.nomal_comment), comment, mOnClickListener);
        ObtainViews.click(view.findViewById(R.id.nomal_praise), comment, mOnClickListener);
        // The icon shows as praised when the comment is praised, a praise request is in flight, or
        // a praise is cached, so it stays lit before the server confirms. The count shown is
        // always getSupport.
        boolean praised = comment.isPraise() || comment.isPraiseIng() || comment.isPraiseCache();
        ((ImageView) view.findViewById(R.id.nomal_praise_iv)).setImageResource(praised ? R.drawable.ic_praise_sel : R.drawable.ic_praise_nor);
        ((TextView) view.findViewById(R.id.nomal_praise_tv)).setText(String.valueOf(comment.getSupport()));
    }
}
