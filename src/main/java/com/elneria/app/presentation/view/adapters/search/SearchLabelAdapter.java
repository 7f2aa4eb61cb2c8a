/*
 * Shows label search results as rows with a name, subject line and picture, with a results header
 * above the first row only. The list can be replaced, appended or cleared; getView inflates or
 * reuses a row through its holder tag and bindLabel fills it from getItem. The today-count view,
 * arrow and top blank are hidden on every bind, so only the header, title, icon and subtitle are
 * seen.
 */
package com.elneria.app.presentation.view.adapters.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;

import java.util.ArrayList;
import java.util.List;

public class SearchLabelAdapter extends BaseAdapter {

    private Context context;
    private List<SearchLabelResultDto> labels;

    public SearchLabelAdapter(Context context) {
        this.context = context;
        this.labels = new ArrayList<>();
    }

    public void setLabels(List<SearchLabelResultDto> labels) {
        // The given list is kept as is; addLabels and clearLabels then act on that same list.
        this.labels = labels;
    }

    public void addLabels(List<SearchLabelResultDto> labels) {
        this.labels.addAll(labels);
    }

    public void clearLabels() {
        this.labels.clear();
    }

    @Override
    public int getCount() {
        return labels != null? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return labels != null && labels.size() > position ? labels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder labelViewHolder;
        if (convertView == null) {
            labelViewHolder = new LabelViewHolder();
            convertView = View.inflate(context, R.layout.wrap_tag_layout, null);
            labelViewHolder.headerContainer = convertView.findViewById(R.id.tag_header_container);
            labelViewHolder.headerTitle = (TextView) convertView.findViewById(R.id.wrap_attenter_header_title);
            labelViewHolder.titleText = (TextView) convertView.findViewById(R.id.wrap_tag_title);
            labelViewHolder.todayCount = (TextView) convertView.findViewById(R.id.wrap_tag_today_count);
            labelViewHolder.subtitle = (TextView) convertView.findViewById(R.id.wrap_tag_subtitle);
            labelViewHolder.icon = (ImageView) convertView.findViewById(R.id.wrap_tag_icon);
            labelViewHolder.arrow = (ImageView) convertView.findViewById(R.id.wrap_attenter_header_arrow);
            labelViewHolder.upBlank = convertView.findViewById(R.id.up_blank);
            convertView.setTag(labelViewHolder);
        } else {
            labelViewHolder = (LabelViewHolder) convertView.getTag();
        }
        labelViewHolder.todayCount.setVisibility(View.GONE);

        // getItem gives null past the end of the list and bindLabel reads the name from it
        // straight away, so the position must be below getCount.
        bindLabel((SearchLabelResultDto) getItem(position), position, convertView);

        return convertView;
    }

    private void bindLabel(SearchLabelResultDto labelResultDto, int position, View convertView) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) convertView.getTag();
        labelViewHolder.todayCount.setVisibility(View.GONE);
        // Only position 0 shows the header; other rows hide it explicitly because a recycled first
        // row would otherwise keep it visible.
        if (position == 0) {
            labelViewHolder.headerContainer.setVisibility(View.VISIBLE);
            // 搜索结果
            labelViewHolder.headerTitle.setText(context.getString(R.string.search_result));
        } else {
            labelViewHolder.headerContainer.setVisibility(View.GONE);
        }

        // The label name is parsed as HTML, so its markup is rendered.
        labelViewHolder.titleText.setText(Html.fromHtml(labelResultDto.getName()));

        if (!TextUtils.isEmpty(labelResultDto.getPic())) {
            // The picture goes through String_Utils.getPics as a one-element array and the first
            // entry is loaded.
            String[] pics = String_Utils.getPics(new String[]{labelResultDto.getPic()});
            Picasso.with(context)
                    .load(pics[0])
                    .error(R.drawable.general_icon_head)
                    .placeholder(R.drawable.general_icon_head)
                    .into(labelViewHolder.icon);
        } else {
            // Cancelling keeps an earlier request for this recycled row from replacing the default
            // icon later.
            Picasso.with(context).cancelRequest(labelViewHolder.icon);
            labelViewHolder.icon.setImageResource(R.drawable.general_icon_head);
        }

        // 不显示
        labelViewHolder.arrow.setVisibility(View.GONE);
        labelViewHolder.subtitle.setText(labelResultDto.getSubject());
        // The count text is still set even though the view stays hidden for every row.
        labelViewHolder.todayCount.setText(labelResultDto.getDayNum());
        labelViewHolder.upBlank.setVisibility(View.GONE);
    }


    class LabelViewHolder {
        View headerContainer;
        TextView headerTitle;
        TextView titleText;
        TextView todayCount;
        TextView subtitle;
        ImageView icon;
        ImageView arrow;
        View upBlank;
    }
}
