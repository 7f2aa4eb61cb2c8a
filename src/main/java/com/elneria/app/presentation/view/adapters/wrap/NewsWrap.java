/*
 * Builds and fills one row of a news list from a NewsDto, with a separate look for items whose
 * type is "system". Ordinary rows show the author, avatar, gender icon, time and the note's
 * message. System rows use the launcher icon as their default, hide the gender icon and show the
 * note's text under a fixed title. bindView reads the views getView cached in a NewsHolder and
 * passes isSystem and the note to the two click listeners, which ignore system rows and rows
 * without a note.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.model.dto.NewsNote;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class NewsWrap extends BaseWrap<BaseItemDto> {


    @Override
    public View getView(BaseItemDto info, int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each call inflates the layout and caches its children as the
        // tag.
        View container = inflateView(R.layout.wrap_news_layout);
        NewsHolder holder = new NewsHolder();
        holder.container = container.findViewById(R.id.content_container);
        holder.divider = container.findViewById(R.id.wrap_news_divide_container);
        holder.icon = (ImageView) container.findViewById(R.id.wrap_news_icon);
        holder.sexTag = (ImageView) container.findViewById(R.id.wrap_sex_tag);
        holder.vipTag = (ImageView) container.findViewById(R.id.wrap_topic_vip_tag);
        holder.title = (TextView) container.findViewById(R.id.wrap_news_title);
        holder.subtitle = (TextView) container.findViewById(R.id.wrap_news_subtitle);
        holder.subtitleContent = (TextView) container.findViewById(R.id.wrap_news_subtitle_content);
        holder.time = (TextView) container.findViewById(R.id.wrap_news_time);
        container.setTag(holder);
        return container;
    }

    @Override
    public void bindView(BaseItemDto info, int position, View convertView) {
        NewsHolder holder = (NewsHolder) convertView.getTag();
        if (info instanceof NewsDto) {
            NewsDto feedInfo = (NewsDto) info;
            holder.title.setText(feedInfo.getAuthor());


            // Comparing from the literal keeps a null type from throwing; a null type or any other
            // value counts as an ordinary row.
            boolean isSystem = "system".equals(feedInfo.getType());

            // With an avatar URL, Picasso loads it and shows the type's default icon as a
            // placeholder. Without one, a pending load is cancelled and the default icon is set
            // directly.
            if (!TextUtils.isEmpty(feedInfo.getAvatar())) {
                Picasso.with(mContext).load(feedInfo.getAvatar())
                        .placeholder(isSystem ? R.drawable.ic_launcher:R.drawable.general_icon_head).into(holder.icon);
            } else {
                Picasso.with(mContext).cancelRequest(holder.icon);
                holder.icon.setImageResource(isSystem ? R.drawable.ic_launcher:R.drawable.general_icon_head);
            }
            // The divider above the row appears only when the item asks for a header.
            holder.divider.setVisibility(feedInfo.isShowHeader() ? View.VISIBLE : View.GONE);
            holder.time.setText(String_Utils.getDateSp(feedInfo.getDateline()));
            // The badge shows only when the item has a non-empty title.
            if (TextUtils.isEmpty(feedInfo.getTitle())) {
                holder.vipTag.setVisibility(View.GONE);
            } else {
                holder.vipTag.setVisibility(View.VISIBLE);
            }
            NewsNote note = feedInfo.getNote();
            if (note != null) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(note.getMessage());
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
            // subtitleContent stays hidden, yet it still gets the note's subject, or empty text
            // when there is no note.
            holder.subtitleContent.setVisibility(View.GONE);
            holder.subtitleContent.setText(note != null ? note.getSubject() : "");

            if (feedInfo.getSex() == 1) {
                holder.sexTag.setImageResource(R.drawable.home_icon_boy);
            } else {
                holder.sexTag.setImageResource(R.drawable.home_icon_girl);
            }

            // This block runs after the generic binding, so its title, subtitle and gender
            // visibility take precedence. For a system item with no note, the subtitle gets empty
            // text and stays hidden from the earlier step.
            if (isSystem) {
                holder.sexTag.setVisibility(View.GONE);
                holder.subtitle.setText(note != null ? note.getNote() : "");
                holder.title.setText(mContext.getResources().getString(R.string.string_system_title));
            } else {
                holder.sexTag.setVisibility(View.VISIBLE);
            }

            // New listeners on each bind capture this item's flag and note; when isSystem is true
            // or note is null, both clicks do nothing.
            holder.container.setOnClickListener(new NewsTopicClickListener(this, isSystem, note));
            holder.icon.setOnClickListener(new NewsAuthorClickListener(this, isSystem, note));

        }
    }

    private class NewsHolder {
        public View container;
        public View divider;
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public ImageView sexTag;
        public ImageView vipTag;
        public TextView time;
        public TextView subtitleContent;
    }
}
