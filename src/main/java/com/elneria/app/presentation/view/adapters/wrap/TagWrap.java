/*
 * Binds a tag row from a TagDto. createView inflates the layout and stores a holder of its child
 * views as the root's tag, and bindView fills the header, name, subject, today count and icon. The
 * header container opens the tag's recommend-label screen with an analytics event, and the all
 * view opens it without one. Items that are not a TagDto leave the view unchanged.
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
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class TagWrap extends BaseWrap<BaseItemDto> {

    @Override
    public View createView(BaseItemDto item, int position, View view, ViewGroup parent) {
        View contentView = inflate(R.layout.wrap_tag_layout);
        TagViewHolder holder = new TagViewHolder();
        holder.headerContainer = contentView.findViewById(R.id.tag_header_container);
        holder.allView = contentView.findViewById(R.id.wrap_tag_all_view);
        holder.headerTitle = (TextView) contentView.findViewById(R.id.wrap_attenter_header_title);
        holder.title = (TextView) contentView.findViewById(R.id.wrap_tag_title);
        holder.todayCount = (TextView) contentView.findViewById(R.id.wrap_tag_today_count);
        holder.subtitle = (TextView) contentView.findViewById(R.id.wrap_tag_subtitle);
        holder.icon = (ImageView) contentView.findViewById(R.id.wrap_tag_icon);
        contentView.setTag(holder);
        return contentView;
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        TagViewHolder holder = (TagViewHolder) view.getTag();
        if (item instanceof TagDto) {
            TagDto tag = (TagDto) item;
            holder.headerTitle.setText(tag.getHeaderTitle());
            holder.title.setText(tag.getName());
            // The icon is only loaded when a picture is present; otherwise the ImageView shows
            // the placeholder.
            if (!TextUtils.isEmpty(tag.getPic())) {
                // The picture string is passed through String_Utils.getPics, and only the first
                // result is loaded.
                String[] urls = String_Utils.getPics(new String[] {
                    tag.getPic()
                });
                Picasso.with(baseContext).load(urls.length > 0 ? urls[0] : "")
                        .placeholder(R.drawable.drawable_icon_bg_color).into(holder.icon);
            } else {
                // Cancelling first keeps a pending Picasso load, started for this ImageView by an
                // earlier bind, from replacing the placeholder afterwards.
                Picasso.with(baseContext).cancelRequest(holder.icon);
                holder.icon.setImageResource(R.drawable.drawable_icon_bg_color);
            }
            holder.subtitle.setText(tag.getSubject());
            // The count text comes from ImgOperateController, given the raw day count, the
            // formatted count string and a color resource.
            holder.todayCount.setText(ImgOperateController.getInstance(baseContext)
                    .operateColorTextStr(
                            tag.getDayNum(),
                            baseContext.getResources().getString(
                                    R.string.string_tag_today_count, tag.getDayNum()),
                            R.color.color_topic_praise_click));
            // Stored so TagHeaderClickListener can read the tag back from the clicked view.
            holder.headerContainer.setTag(tag);
            holder.headerContainer.setOnClickListener(new TagHeaderClickListener(this));
            // The all view's listener captures the tag directly instead of using a view tag.
            holder.allView.setOnClickListener(new TagAllClickListener(this,tag));
        }
    }

    /**
     * Child views looked up once per inflated layout and read back through the root view's tag.
     */
    private class TagViewHolder {
        View headerContainer;
        TextView headerTitle;
        TextView title;
        TextView todayCount;
        TextView subtitle;
        ImageView icon;
        View allView;
    }
}
