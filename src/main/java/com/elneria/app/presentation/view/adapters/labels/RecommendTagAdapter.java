/*
 * Shows recommended labels followed by hot labels as one list, with a section header drawn inside
 * the first row of each section. setTagData replaces both lists from a RecommendHomeTagDto,
 * appendTagData adds to them, and clear empties them. Positions below the size of the recommended
 * list map into recommendList, and later positions map into hotList at an offset. Header rows
 * carry a "more" view whose tag is the label type, which MoreLabelClickListener reads to open the
 * matching screen.
 */
package com.elneria.app.presentation.view.adapters.labels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.business.label.RecommendLabelBiz;
import com.elneria.app.presentation.model.dto.label.RecommendHomeTagDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Title:推荐标签ListView的适配器
 */
public class RecommendTagAdapter extends BaseAdapter {
    private Context context;
    private List<SearchLabelResultDto> recommendList;
    private List<SearchLabelResultDto> hotList;

    public RecommendTagAdapter(Context context) {
        this.context = context;
        recommendList = new ArrayList<>();
        hotList = new ArrayList<>();
    }

    /**
     * Takes the DTO's own lists rather than copies; a null DTO leaves the current data unchanged.
     */
    public void setTagData(RecommendHomeTagDto recommentHomeTagDto) {
        if (recommentHomeTagDto != null) {
            recommendList = recommentHomeTagDto.getData_1();
            hotList = recommentHomeTagDto.getData_2();
        }
    }

    /**
     * Appends in place, so it also grows the lists that were handed over by the last setTagData.
     */
    public void appendTagData(RecommendHomeTagDto recommentHomeTagDto) {
        if (recommentHomeTagDto != null) {
            recommendList.addAll(recommentHomeTagDto.getData_1());
            hotList.addAll(recommentHomeTagDto.getData_2());
        }
    }

    @Override
    public int getCount() {
        // The row count is the two list sizes added together, and a null list counts as zero.
        int count = 0;
        if (recommendList != null && recommendList.size() > 0) {
            count += recommendList.size();
        }
        if (hotList != null && hotList.size() > 0) {
            count += hotList.size();
        }
        return count;
    }

    public List<SearchLabelResultDto> getHotList() {
        return hotList;
    }

    @Override
    public Object getItem(int i) {
        // With 3 recommended and 2 hot labels, positions 0 to 2 return recommended items,
        // positions 3 and 4 return hotList[0] and hotList[1], and any later position returns null.
        if (recommendList != null && recommendList.size() > i){
            return recommendList.get(i);
        }
        // 热门标签排在推荐标签之后
        if (hotList != null && recommendList != null && hotList.size() > i - recommendList.size()){
            return hotList.get(i - recommendList.size());
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecommendTagViewHolder holder;
        if (view == null) {
            holder = new RecommendTagViewHolder();

            view = View.inflate(context, R.layout.wrap_tag_layout, null);

            holder.headerContainer = view.findViewById(R.id.tag_header_container);

            holder.headerTitle = (TextView) view.findViewById(R.id.wrap_attenter_header_title);

            holder.title = (TextView) view.findViewById(R.id.wrap_tag_title);
            holder.todayCount = (TextView) view.findViewById(R.id.wrap_tag_today_count);
            holder.subtitle = (TextView) view.findViewById(R.id.wrap_tag_subtitle);
            holder.icon = (ImageView) view.findViewById(R.id.wrap_tag_icon);
            holder.moreContent = (TextView) view.findViewById(R.id.more_content);
            holder.upBlank = (LinearLayout) view.findViewById(R.id.up_blank);
            holder.headerArrow = (ImageView) view.findViewById(R.id.wrap_attenter_header_arrow);

            view.setTag(holder);
        } else {
            holder = (RecommendTagViewHolder) view.getTag();
        }

        holder.todayCount.setVisibility(View.GONE);

        // getItem can return null past the end, in which case bindView sets only the header state.
        bindView((SearchLabelResultDto)getItem(i), i, view);
        return view;
    }

    private void bindView(SearchLabelResultDto dto, int i, View view) {
        RecommendTagViewHolder holder = (RecommendTagViewHolder) view.getTag();

        holder.todayCount.setVisibility(View.GONE);
        holder.headerArrow.setVisibility(View.GONE);
        holder.headerContainer.setBackgroundResource(R.color.search_title_hint);

        // Row 0 heads the recommended section and row recommendList.size() heads the hot section;
        // with 3 recommended labels, row 3 is the first hot label and carries the hot header. If
        // the recommended list is empty, both tests match at row 0 and the hot branch runs last,
        // so its title and tag are the ones kept.
        if (i == 0 || recommendList.size() == i) {
            //Header
            if (i == 0) {
                holder.headerTitle.setText(context.getString(R.string.recommend_label));
                // The tag on the "more" view is the label type that MoreLabelClickListener passes
                // on.
                holder.moreContent.setTag(RecommendLabelBiz.RecommendLabelType.RECOMMEND_LABEL_TYPE);
                holder.upBlank.setVisibility(View.GONE);
            }
            if (recommendList.size() == i) {
                holder.moreContent.setTag(RecommendLabelBiz.RecommendLabelType.HOT_LABEL_TYPE);
                holder.headerTitle.setText(context.getString(R.string.hot_label));
                holder.upBlank.setVisibility(View.VISIBLE);
            }
            holder.headerContainer.setVisibility(View.VISIBLE);
            holder.moreContent.setVisibility(View.VISIBLE);
            holder.moreContent.setOnClickListener(new MoreLabelClickListener());
        } else {
            // Non-header rows hide every header view, because a reused row may previously have
            // been a header.
            holder.upBlank.setVisibility(View.GONE);
            holder.headerContainer.setVisibility(View.GONE);
            holder.moreContent.setVisibility(View.GONE);
        }

        // An empty name, picture, subject or day count leaves the matching view as it was, except
        // for the icon, which falls back to the placeholder.
        if (dto != null) {
            if (!TextUtils.isEmpty(dto.getName())) {
                holder.title.setText(dto.getName());
            }
            if (!TextUtils.isEmpty(dto.getPic())) {
                // Only the first comma-separated entry of the first string returned by getPics is
                // loaded.
                String[] pics = String_Utils.getPics(new String[]{dto.getPic()});
                String str = pics[0].split(",")[0];
                Picasso.with(context)
                        .load(str)
                        .error(R.drawable.drawable_icon_bg_color)
                        .placeholder(R.drawable.drawable_icon_bg_color)
                        .into(holder.icon);
            } else {
                // Cancelling any pending Picasso load keeps an earlier request from filling this
                // reused icon after the placeholder is set.
                Picasso.with(context).cancelRequest(holder.icon);
                holder.icon.setImageResource(R.drawable.drawable_icon_bg_color);
            }
            if (!TextUtils.isEmpty(dto.getSubject())) {
                holder.subtitle.setText(dto.getSubject());
            }

            if (!TextUtils.isEmpty(dto.getDayNum())){
                holder.todayCount.setText(dto.getDayNum());
            }
        }
        // upBlank ends up hidden on every row, including the hot header that set it visible above.
        holder.upBlank.setVisibility(View.GONE);
    }

    /**
     * Opens the more-labels screen for the label type stored in the clicked view's tag.
     */
    class MoreLabelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ActivityUtils.startMoreLabelActivity(context, (RecommendLabelBiz.RecommendLabelType)view.getTag());
        }
    }

    class RecommendTagViewHolder {

        View headerContainer;//Header 父布局
        TextView headerTitle;//Header内容
        TextView title;//标题
        TextView todayCount;
        TextView subtitle;
        ImageView icon;//图片
        TextView moreContent;//更多
        LinearLayout upBlank;//上边距
        ImageView headerArrow;//箭头
    }



    /**
     * Empties the current lists in place, including any lists handed over by setTagData.
     */
    public void clear() {
        recommendList.clear();
        hotList.clear();
    }
}
