/*
 * Builds and fills a single summary row of a news list from a NewsAttentionBean. It reuses the
 * news row layout but hides the divider, time, gender and badge views and the subtitle content.
 * The subtitle shows a count of new follows, highlighted when non-zero. A tap goes to
 * NewsAttentionClickListener, which resets that count and notifies the wrap.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.NewsAttentionBean;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class NewsAttentionWrap extends BaseWrap<BaseItemDto> {


    @Override
    public View getView(BaseItemDto info, int position, View convertView, ViewGroup parent) {
        View container = inflateView(R.layout.wrap_news_layout);
        NewsAttentionHolder holder = new NewsAttentionHolder();
        holder.divider = container.findViewById(R.id.wrap_news_divide_container);
        holder.container = container.findViewById(R.id.wrap_news_container);
        holder.sexTag = (ImageView) container.findViewById(R.id.wrap_sex_tag);
        holder.icon = (ImageView) container.findViewById(R.id.wrap_news_icon);
        holder.title = (TextView) container.findViewById(R.id.wrap_news_title);
        holder.subtitle = (TextView) container.findViewById(R.id.wrap_news_subtitle);
        holder.vipTag = (ImageView) container.findViewById(R.id.wrap_topic_vip_tag);
        holder.time = (TextView) container.findViewById(R.id.wrap_news_time);
        holder.subtitleContent = (TextView) container.findViewById(R.id.wrap_news_subtitle_content);
        container.setTag(holder);
        return container;
    }

    @Override
    public void bindView(BaseItemDto info, int position, View convertView) {
        NewsAttentionHolder holder = (NewsAttentionHolder) convertView.getTag();
        // Other item types leave the inflated views untouched.
        if (info instanceof NewsAttentionBean) {
            NewsAttentionBean newsBean = (NewsAttentionBean) info;
            holder.title.setText(newsBean.getAttentionName());
            holder.icon.setImageResource(newsBean.getIconId());
            holder.divider.setVisibility(View.GONE);
            holder.time.setText(String_Utils.getDateSp(newsBean.getDataline()));
            holder.time.setVisibility(View.GONE);
            holder.sexTag.setVisibility(View.GONE);
            holder.vipTag.setVisibility(View.GONE);
            // A count of 0 is shown as plain formatted text. Any other count, for example 5, is
            // formatted the same way and then passed to operateColorTextStr with "5" as the text
            // to colour and R.color.color_topic_praise_click, so the count stands out.
            if (newsBean.getNewsFollow() == 0) {
                holder.subtitle.setText(mContext.getResources().getString(R.string.string_dynamic_attention_info, newsBean.getNewsFollow()));
            } else {
                holder.subtitle.setText(ImgOperateController.getInstance(mContext).operateColorTextStr(newsBean.getNewsFollow() + "", mContext.getResources().getString(R.string.string_dynamic_attention_info, newsBean.getNewsFollow()), R.color.color_topic_praise_click));
            }
            holder.subtitleContent.setVisibility(View.GONE);

            // The listener holds the same bean object, so its reset to 0 shows up when this row is
            // bound again.
            holder.container.setOnClickListener(new NewsAttentionClickListener(this, newsBean));
        }
    }

    private class NewsAttentionHolder {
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
