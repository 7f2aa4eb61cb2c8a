/*
 * Builds and fills a discover-page row with a header title, a "more" button and a list of labels
 * shown through a DiscoverLabelAdapter. getView creates or reuses the row view and caches its
 * children in a LabelHolder tag. bindView must then run on that view, because it reads the tag
 * back and casts the item to DiscoverLabelBaseDto. The more button logs an event and opens the
 * recommended label screen.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.LinearLayoutForListView;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverLabelBaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverLabelItemDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.view.adapters.DiscoverLabelAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

import java.util.List;

public class DiscoverLabelWrap extends BaseWrap<BaseItemDto> {
    /**
     * Used both to inflate the layout and by LabelMoreClickListener to start the activity.
     */
    private Context context;

    public DiscoverLabelWrap(Context context) {
        this.context = context;
    }

    @Override
    public View getView(BaseItemDto info, int position, View convertView,
                        ViewGroup parent) {
        View container = convertView;
        LabelHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated, each
        // child is looked up once and the set is stored as the view's tag. Otherwise the recycled
        // view is returned as is, and its tag must already be a LabelHolder from an earlier call.
        if (container == null) {
            holder = new LabelHolder();
            container = View.inflate(context,
                    R.layout.zeze_discover_label_item, null);
            holder.listView = (LinearLayoutForListView) container
                    .findViewById(R.id.discover_label_linear);
            holder.title = (TextView) container
                    .findViewById(R.id.wrap_attenter_header_title);
            holder.moreButton = (TextView) container
                    .findViewById(R.id.more_labnel);
            holder.icon = (ImageView) container
                    .findViewById(R.id.wrap_attenter_header_left_img);
            holder.topLine = container
                    .findViewById(R.id.tag_item_top_line);
            holder.bottomLine = container
                    .findViewById(R.id.tag_item_bottom_line);
            holder.arrow = (ImageView) container
                    .findViewById(R.id.wrap_attenter_header_arrow);
            holder.divider = (LinearLayout) container
                    .findViewById(R.id.attention_header_divide);
            container.setTag(holder);
        } else {
            holder = (LabelHolder) container.getTag();
        }
        return container;
    }

    @Override
    public void bindView(BaseItemDto info, int position, View view) {
        // Precondition: view came from getView and info is a DiscoverLabelBaseDto; if either cast
        // does not hold, it throws ClassCastException.
        LabelHolder holder = (LabelHolder) view.getTag();
        DiscoverLabelBaseDto baseInfo = (DiscoverLabelBaseDto) info;
        List<DiscoverLabelItemDto> list = baseInfo.getList();

        // A new adapter on each bind means a recycled row never keeps an earlier item's labels;
        // the labels are set before the adapter is attached to the list.
        DiscoverLabelAdapter adapter = new DiscoverLabelAdapter(context);
        holder.divider.setVisibility(View.GONE);
        adapter.setLabels(list);
        holder.listView.setAdapter(adapter, 0);
        holder.listView.inform();
        holder.listView.setOnclickLinstener(new LabelHeaderClickListener());
        holder.title.setText(baseInfo.getHeaderTitle());
        holder.moreButton.setOnClickListener(new LabelMoreClickListener());
        // Visibility of the icon, lines and arrow is set on every bind rather than once in
        // getView, so a recycled row always ends in the same state.
        holder.icon.setVisibility(View.VISIBLE);
        holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);
    }

    class LabelHolder {
        LinearLayout divider;
        LinearLayoutForListView listView;
        TextView title;
        ImageView icon;
        View topLine;
        ImageView arrow;
        View bottomLine;
        TextView moreButton;
    }

    class LabelMoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            EventTracker.getInstance().trackMoreTagsClick(context);
            ActivityUtils.startRecommendLabelActivity(context);
        }
    }

    class LabelHeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }
}
