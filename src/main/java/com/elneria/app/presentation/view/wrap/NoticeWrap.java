/*
 * Fills one notice row that is either a system notice or a notice from another user with a follow
 * button. createView stores the child views in a Tag holder, and updateView reads it back and acts
 * only on NoticeBean items. System notices show the note text, hide the sex flag and follow
 * button, and drop the container click. Other notices show the note's message, a sex icon, and a
 * follow button whose state comes from the bean's follow code. Container clicks and follow-button
 * presses go to the inherited mClickListener; a press also passes the button's GuanZhuType before
 * the bean.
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
import com.elneria.app.library.widgets.NoticeBtn;
import com.elneria.app.presentation.model.dto.message.NoticeBean;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class NoticeWrap extends Base_ViewObtain<Strong_BaseBean> {
    // 系统通知
    private final String SYSTEM = "system";

    public NoticeWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean itemData, int position, View contentView, ViewGroup parent) {
        // The passed contentView is replaced by a fresh view from getView on every call.
        contentView = getView(R.layout.wrap_notice);
        Tag tag = new Tag();
        // 获取ui引用
        tag.rl_container = (RelativeLayout) contentView.findViewById(R.id.item_container);
        tag.iv_icon = (ImageView) contentView.findViewById(R.id.img_notice_icon);
        tag.tv_title = (TextView) contentView.findViewById(R.id.tv_notice);
        tag.iv_sexflag = (ImageView) contentView.findViewById(R.id.img_sex_flag);
        tag.tv_subtitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
        tag.btn_guanzhu = (NoticeBtn) contentView.findViewById(R.id.rl_guanzhu_flag_container);
        contentView.setTag(tag);
        return contentView;
    }

    @Override
    public void updateView(Strong_BaseBean itemData, int position, View contentView) {
        Tag tag = (Tag) contentView.getTag();
        if (itemData instanceof NoticeBean) {
            final NoticeBean bean = (NoticeBean) itemData;

            // is_new equal to "1" gives the unread color; anything else, including null, gives
            // white.
            if ("1".equals(bean.getIs_new())) {
                tag.rl_container.setBackgroundColor(mActivity.getResources().getColor(R.color.color_unread_));
            } else {
                tag.rl_container.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
            }

            if (!TextUtils.isEmpty(bean.getAvatar())) {
                Picasso.with(mActivity).load(bean.getAvatar())
                        .placeholder(R.drawable.ic_channel_bk)
                        .into(tag.iv_icon);
                tag.tv_subtitle.setText("");
            } else {
                // Cancelling first stops a pending load from an earlier binding from replacing the
                // default image.
                Picasso.with(mActivity).cancelRequest(tag.iv_icon);
                tag.iv_icon.setImageResource(R.drawable.ic_channel_bk);
            }

            tag.tv_title.setText(bean.getAuthor());
            // Both branches read bean.getNote() without a null check, so each notice here needs a
            // note. The container listener is set to null for system rows so a reused row loses
            // any earlier click handler.
            if (SYSTEM.equals(bean.getType())) {
                tag.iv_sexflag.setVisibility(View.GONE);
                tag.tv_subtitle.setText(bean.getNote().getNote());
                tag.btn_guanzhu.setVisibility(View.GONE);
                tag.rl_container.setOnClickListener(null);
            } else {
                tag.btn_guanzhu.setVisibility(View.VISIBLE);
                String sex = bean.getSex();
                tag.tv_subtitle.setText(bean.getNote().getMessage());
                // The flag is made visible first and hidden again for codes other than "1" and
                // "2", including null; for example, "2" shows the woman icon.
                tag.iv_sexflag.setVisibility(View.VISIBLE);
                if ("1".equals(sex)) {
                    tag.iv_sexflag.setImageResource(R.drawable.man);
                } else if ("2".equals(sex)) {
                    tag.iv_sexflag.setImageResource(R.drawable.woman);
                } else {
                    tag.iv_sexflag.setVisibility(View.GONE);
                }

                tag.rl_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null)
                            mClickListener.onItemClick(v, bean);
                    }
                });
                // A follow press passes three arguments (view, the type reported by NoticeBtn, and
                // the bean), whereas a container click passes two.
                tag.btn_guanzhu.setOnClickGuanZhuListener(new NoticeBtn.OnClickGuanZhuListener() {
                    @Override
                    public void onGuanZhu(View view, NoticeBtn.GuanZhuType type) {
                        if (mClickListener != null)
                            mClickListener.onItemClick(view, type, bean);
                    }
                });

                // Follow codes 0 to 3 map to NOGUANZHU, MYGUANZHU, OTHERGUANZHU and
                // TOGETHERGUANZHU. Any other value leaves the button in its previous state.
                switch (bean.getFollow()) {
                    case 0:
                        tag.btn_guanzhu.upDataGuanType(NoticeBtn.GuanZhuType.NOGUANZHU);
                        break;
                    case 1:
                        tag.btn_guanzhu.upDataGuanType(NoticeBtn.GuanZhuType.MYGUANZHU);
                        break;
                    case 2:
                        tag.btn_guanzhu.upDataGuanType(NoticeBtn.GuanZhuType.OTHERGUANZHU);
                        break;
                    case 3:
                        tag.btn_guanzhu.upDataGuanType(NoticeBtn.GuanZhuType.TOGETHERGUANZHU);
                        break;
                }
            }
        }
    }

    /**
     * Holder for the child views found in createView.
     */
    private class Tag {

        // 外层容器
        public RelativeLayout rl_container;
        // 左侧Icon
        public ImageView iv_icon;
        // 标题
        public TextView tv_title;
        // 性别区分符
        public ImageView iv_sexflag;
        // 下面的指向文案
        public TextView tv_subtitle;
        //关注关键按钮
        public NoticeBtn btn_guanzhu;
    }
}
