/*
 * Fills one user row in search results: avatar, nickname, friend and follow counts, a sex icon and
 * a follow button. createView stores the child views in a Tag holder, and updateView reads it back
 * and acts only on SearchBean items. Container clicks report the bean to the inherited
 * mClickListener. Follow-button presses report the button's GuanZhuType and then the bean. The
 * button's state comes from the bean's follow code, 0 to 3.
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
import com.elneria.app.presentation.model.dto.search.SearchBean;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class SearchItemWrap extends Base_ViewObtain<Strong_BaseBean> {

    /**
     * The listener is only handed to the base class; clicks go through the inherited
     * mClickListener.
     */
    public SearchItemWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean itemData, int position, View contentView, ViewGroup parent) {
        // The passed contentView is replaced by a fresh view from getView on every call.
        contentView = getView(R.layout.wrap_search_item);
        Tag tag = new Tag();

        tag.itemContainer = (RelativeLayout) contentView.findViewById(R.id.item_container);
        tag.icon = (ImageView) contentView.findViewById(R.id.img_search_icon);
        tag.title = (TextView) contentView.findViewById(R.id.tv_search);
        tag.sexIcon = (ImageView) contentView.findViewById(R.id.img_sex_flag);
        tag.subtitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
        tag.guanzhuContainer = (NoticeBtn) contentView.findViewById(R.id.rl_guanzhu_flag_container);

        contentView.setTag(tag);
        return contentView;
    }

    @Override
    public void updateView(Strong_BaseBean itemData, int position, View contentView) {
        // The holder set in createView; a view built elsewhere would fail this cast.
        Tag tag = (Tag) contentView.getTag();
        if (itemData instanceof SearchBean) {
            final SearchBean search = (SearchBean) itemData;
            // An empty avatar shows search_head_bk, which also shows while an avatar loads.
            Picasso.with(mActivity).load(TextUtils.isEmpty(search.getAvatar()) ? null : search.getAvatar())
                    .placeholder(R.drawable.search_head_bk)
                    .into(tag.icon);
            tag.title.setText(search.getNickName());
            // Formats string_search_subtitle_content with the friend count first and the follow
            // count second.
            tag.subtitle.setText(mActivity.getResources().getString(R.string.string_search_subtitle_content, search.getFriendNum(), search.getFollowNum()));
            String sex = search.getSex();
            // Made visible first and hidden again for codes other than "1" and "2", including
            // null, so every bind sets the icon's state.
            tag.sexIcon.setVisibility(View.VISIBLE);
            if ("1".equals(sex)) {
                tag.sexIcon.setImageResource(R.drawable.man);
            } else if ("2".equals(sex)) {
                tag.sexIcon.setImageResource(R.drawable.woman);
            } else {
                tag.sexIcon.setVisibility(View.GONE);
            }

            // A new listener is made on each bind and captures this bean, so a reused row reports
            // its current item.
            tag.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(v, search);
                    }
                }
            });
            // A follow press passes the view, the type reported by NoticeBtn, and the bean, in
            // that order.
            tag.guanzhuContainer.setOnClickGuanZhuListener(new NoticeBtn.OnClickGuanZhuListener() {
                @Override
                public void onGuanZhu(View view, NoticeBtn.GuanZhuType type) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(view,type,search);
                }
            });

            // Codes 0 to 3 map to NOGUANZHU, MYGUANZHU, OTHERGUANZHU and TOGETHERGUANZHU. Any
            // other value leaves the button in its previous state.
            switch (search.getFollow()) {
                case 0:
                    tag.guanzhuContainer.upDataGuanType(NoticeBtn.GuanZhuType.NOGUANZHU);
                    break;
                case 1:
                    tag.guanzhuContainer.upDataGuanType(NoticeBtn.GuanZhuType.MYGUANZHU);
                    break;
                case 2:
                    tag.guanzhuContainer.upDataGuanType(NoticeBtn.GuanZhuType.OTHERGUANZHU);
                    break;
                case 3:
                    tag.guanzhuContainer.upDataGuanType(NoticeBtn.GuanZhuType.TOGETHERGUANZHU);
                    break;
            }
        }

    }

    /**
     * Holder for the child views found in createView.
     */
    private class Tag {
        // 外层容器
        RelativeLayout itemContainer;
        // 左侧Icon
        ImageView icon;
        // 标题
        TextView title;
        // 性别区分符
        ImageView sexIcon;
        // 下面的指向文案
        TextView subtitle;
        //关注关键按钮
        NoticeBtn guanzhuContainer;
    }
}
