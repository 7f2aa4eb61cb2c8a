/*
 * Binds a Bean_Comment.CommentRep into a fixed reply layout. createView only inflates, and
 * updateView refills every field from the bean on each bind, so nothing carries over between rows.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * A reply to a reply on the comment page (R.layout.zz_item_comment_rep): avatar, author, time and
 * message. The whole row (nomal_comment_content, tagged with the CommentRep) answers the reply.
 */
public class ReplyItemObtain extends Base_ViewObtain<Base_Bean> {

    public ReplyItemObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.zz_item_comment_rep);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        // Any other bean type returns early and leaves the row as it was last bound.
        if (!(data instanceof Bean_Comment.CommentRep)) {
            return;
        }
        Bean_Comment.CommentRep rep = (Bean_Comment.CommentRep) data;
        // The row's click goes through the shared listener with this reply attached, so replies
        // are told apart by the bean, not by the view.
        ObtainViews.click(view.findViewById(R.id.nomal_comment_content), rep, mOnClickListener);
        ObtainViews.avatar((ImageView) view.findViewById(R.id.nomal_author_avatar), rep.getAvatar());
        ((TextView) view.findViewById(R.id.nomal_author)).setText(rep.getAuthor());
        ObtainViews.text((TextView) view.findViewById(R.id.time), rep.getDateline());
        ((TextView) view.findViewById(R.id.nomal_comment_rep)).setText(rep.getMessage());
    }
}
