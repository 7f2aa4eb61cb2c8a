/*
 * Fills one row of the message home list for a notice: an unread background, avatar, author, a
 * subtitle built by ImgOperateController, and a date. createView finds the children and stores
 * them in a Tag holder. updateView reads that holder back and acts only when the item is a
 * NoticeBean; other items leave the row as it was. The subtitle wording depends on the bean's type
 * string (pcomment, post, approving or anything else) and, for approving, on the note's numeric
 * type. Clicks on the container and on the icon go to the inherited mClickListener along with the
 * bean.
 */
package com.elneria.app.presentation.view.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.presentation.model.dto.message.NoticeBean;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;
import org.elrivex.mini.utils.DateLineUtils;

/**
 * 消息主页的消息Item
 */
public class NoticeMessageWrap extends Base_ViewObtain<Strong_BaseBean> {

    /**
     * 跳话题Detailed
     */
    public final static int TYPE_TOTOPICK = 1;

    /**
     * 跳评论
     */
    public final static int TYPE_TOCOMMENT = 2;

    /**
     * 跳评论的回复列表
     */
    public final static int TYPE_TOCOMMENTREP = 3;

    /**
     * 评论
     */
    private final String PCOMMONT = "pcomment";

    /**
     * 新帖子
     */
    private final String POST = "post";

    /**
     * 赞
     */
    private final String APPROVING = "approving";

    /**
     * The listener is only handed to the base class; clicks in updateView go through the inherited
     * mClickListener.
     */
    public NoticeMessageWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean itemData, int position, View contentView, ViewGroup parent) {
        // The passed contentView is replaced by a fresh view from getView on every call.
        contentView = getView(R.layout.wrap_message_notice);
        Tag tag = new Tag();
        // 获取ui引用
        tag.rl_container = (RelativeLayout) contentView.findViewById(R.id.item_container);
        tag.iv_icon = (ImageView) contentView.findViewById(R.id.img_message_icon);
        tag.tv_title = (TextView) contentView.findViewById(R.id.tv_message);
        tag.tv_subtitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
        tag.tv_dataline = (TextView) contentView.findViewById(R.id.notice_message_dataline);
        contentView.setTag(tag);
        return contentView;
    }

    @Override
    public void updateView(Strong_BaseBean itemData, int position, View contentView) {
        // The holder set in createView; a view built elsewhere would fail this cast.
        Tag tag = (Tag) contentView.getTag();
        /**
         * 通知Item逻辑
         */
        if (itemData instanceof NoticeBean) {
            final NoticeBean bean = (NoticeBean) itemData;

            // is_new is compared as the string "1", so any other value, including null, gives the
            // white background. Both branches set a color, so a reused row never keeps the
            // previous row's background.
            if ("1".equals(bean.getIs_new())) {
                tag.rl_container.setBackgroundColor(mActivity.getResources().getColor(R.color.color_unread_));
            } else {
                tag.rl_container.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
            }

            // A non-empty URL loads through Picasso with ic_channel_bk as the placeholder.
            // Otherwise any pending request for this ImageView is cancelled before the default
            // image is set, so a late load from an earlier binding cannot replace it.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                Picasso.with(mActivity).load(bean.getAvatar())
                        .placeholder(R.drawable.ic_channel_bk)
                        .into(tag.iv_icon);
            } else {
                Picasso.with(mActivity).cancelRequest(tag.iv_icon);
                tag.iv_icon.setImageResource(R.drawable.ic_channel_bk);
            }

            tag.tv_title.setText(bean.getAuthor());
            // Without a note the subtitle and date are cleared and both click listeners removed;
            // they are set only inside the note branch.
            if (bean.getNote() == null) {
                tag.tv_subtitle.setText("");
                tag.tv_dataline.setText("");
                tag.rl_container.setOnClickListener(null);
                tag.iv_icon.setOnClickListener(null);
            } else {
                // This is the default subtitle. Every branch below replaces it except approving,
                // so it stays only when an approving note's type is neither 1 nor 2.
                tag.tv_subtitle.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(bean.getNote().getSubject().trim(), bean.getNote().getNote().trim(), R.color.color_message_check));
                // The subject is left untrimmed here and used both as the first argument and as
                // the end of the text below.
                String title = bean.getNote().getSubject();
                // For pcomment and post, the text is the message followed by the subject. For
                // example, message "replied to " and subject "Trip" give "replied to Trip", with
                // "Trip" as the first argument.
                if (PCOMMONT.equals(bean.getType())) {
                    tag.tv_subtitle.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(title, bean.getNote().getMessage() + title, R.color.color_message_check));
                } else if (POST.equals(bean.getType())) {
                    tag.tv_subtitle.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(title, bean.getNote().getMessage() + title, R.color.color_message_check));
                } else if (APPROVING.equals(bean.getType())) {
                    // For approving, note type 2 formats string_notice_zan_info and type 1 formats
                    // string_notice_zan_zt_info, each with the subject.
                    if (bean.getNote().getType() == 2) {
                        tag.tv_subtitle.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(title, mActivity.getResources().getString(R.string.string_notice_zan_info, title), R.color.color_message_check));
                    }
                    if (bean.getNote().getType() == 1) {
                        tag.tv_subtitle.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(title, mActivity.getResources().getString(R.string.string_notice_zan_zt_info, title), R.color.color_message_check));
                    }

                } else {
                    tag.tv_subtitle.setText(ImgOperateController.getInstance(mActivity).operateColorTextStr(bean.getNote().getSubject().trim(), bean.getNote().getNote().trim(), R.color.color_message_check));
                }
                // The date text comes from DateLineUtils.getDateSp applied to the bean's dateline.
                tag.tv_dataline.setText(DateLineUtils.getDateSp(bean.getDateline()));
                // A new listener is made on each bind and captures this bean, so a click reports
                // the item currently shown in the row. The null check covers the case where no
                // listener is registered.
                tag.rl_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null)
                            mClickListener.onItemClick(v, bean);
                    }
                });

                // An icon click reports the same bean as a container click, but with the icon as
                // the view.
                tag.iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null)
                            mClickListener.onItemClick(v, bean);
                    }
                });
            }
        }

    }

    /**
     * Holder for the child views found in createView.
     */
    private class Tag {
        // 外层容器
        RelativeLayout rl_container;
        // 左侧Icon
        ImageView iv_icon;
        // 标题
        TextView tv_title;
        // 下面的指向文案
        TextView tv_subtitle;
        // 日期
        TextView tv_dataline;
    }
}
