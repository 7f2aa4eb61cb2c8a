/*
 * Builds and fills one row of a followed-authors list from a NewsDto: avatar, author name, a title
 * line with a badge, an optional section header, a gender icon and a follow control. getView
 * caches the children in a MyAttentionHolder tag. bindView fills them and wires click listeners
 * that open the author's profile, then bindAttention hooks the AttentionView to an
 * AttentionChangeListener. That listener shares the bound NewsDto and holder, so it can change
 * is_follow and redraw the same control.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class MyAttentionWrap extends BaseWrap<BaseItemDto> {
    @Override
    public View getView(BaseItemDto info, int position, View convertView,
                        ViewGroup parent) {
        // Every call inflates a new layout; convertView is never reused.
        View container = inflateView(R.layout.wrap_my_attention_layout);
        MyAttentionHolder holder = new MyAttentionHolder();
        holder.icon = (ImageView) container
                .findViewById(R.id.wrap_attention_top_icon);
        holder.name = (TextView) container
                .findViewById(R.id.wrap_attention_top_title);
        holder.subtitle = (TextView) container
                .findViewById(R.id.wrap_attention_top_subtitle);
        holder.sexTag = (ImageView) container.findViewById(R.id.wrap_sex_tag);
        holder.attentionView = (AttentionView) container
                .findViewById(R.id.wrap_attention_view);
        holder.centerContainer = container
                .findViewById(R.id.center_content_container);
        holder.headerDivider = container
                .findViewById(R.id.attention_header_divide);
        holder.vipTag = (ImageView) container.findViewById(R.id.wrap_topic_vip_tag);
        holder.headerContainer = container
                .findViewById(R.id.attention_header_container);
        holder.headerArrow = container
                .findViewById(R.id.wrap_attenter_header_arrow);
        holder.headerTitle = (TextView) container
                .findViewById(R.id.wrap_attenter_header_title);
        container.setTag(holder);
        return container;
    }

    @Override
    public void bindView(BaseItemDto info, int position, View convertView) {
        MyAttentionHolder holder = (MyAttentionHolder) convertView.getTag();
        // Items that are not NewsDto leave the row unbound.
        if (info instanceof NewsDto) {
            final NewsDto feedInfo = (NewsDto) info;
            holder.headerDivider.setVisibility(View.GONE);
            // An empty avatar becomes null, so Picasso only shows the head placeholder.
            Picasso.with(mContext).load(TextUtils.isEmpty(feedInfo.getAvatar()) ? null : feedInfo.getAvatar()).placeholder(R.drawable.general_icon_head)
                    .into(holder.icon);
            holder.name.setText(feedInfo.getAuthor());
            // The subtitle and the badge follow the same test: an empty title hides both, and a
            // non-empty one shows both.
            if (TextUtils.isEmpty(feedInfo.getTitle())) {
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(feedInfo.getTitle())) {
                holder.vipTag.setVisibility(View.GONE);
            } else {
                holder.vipTag.setVisibility(View.VISIBLE);
            }
            holder.subtitle.setText(feedInfo.getTitle());
            // The section header shows only when the item asks for it; its arrow is always hidden
            // in this row.
            holder.headerContainer.setVisibility(feedInfo.isShowHeader() ? View.VISIBLE
                    : View.GONE);
            holder.headerTitle.setText(feedInfo.getHeaderTitle());
            holder.headerArrow.setVisibility(View.GONE);

            // Only sex 1 gets the boy icon; 0, 2 or any other value gets the girl icon.
            if (feedInfo.getSex() == 1) {
                holder.sexTag.setImageResource(R.drawable.home_icon_boy);
            } else {
                holder.sexTag.setImageResource(R.drawable.home_icon_girl);
            }

            holder.centerContainer
                    .setOnClickListener(new MyAttentionNameClickListener(this, feedInfo));
            holder.icon.setOnClickListener(new MyAttentionAvatarClickListener(this, feedInfo));

            bindAttention(holder, feedInfo);
        }
    }

    /**
     * Draws the follow state from is_follow and tags the control with the author id. It then
     * installs a listener that holds this holder, so later callbacks redraw this same control.
     */
    private void bindAttention(MyAttentionHolder holder,
                               final NewsDto feedInfo) {
        holder.attentionView.operateAddViewState(feedInfo.getIs_follow());
        holder.attentionView.setTag(feedInfo.getAuthorid());
        holder.attentionView
                .setOnAttentionListener(new AttentionChangeListener(this, feedInfo, holder));
    }

    /**
     * Filled by getView and read back by bindView and by AttentionChangeListener, which reaches
     * attentionView through it; the private constructor still lets the outer class create it.
     */
    class MyAttentionHolder {
        TextView name;
        TextView subtitle;
        TextView headerTitle;
        View headerArrow;
        ImageView sexTag;
        AttentionView attentionView;
        View centerContainer;
        View headerContainer;
        View headerDivider;
        ImageView icon;
       public ImageView vipTag;

        private MyAttentionHolder() {}
    }
}
