/*
 * Builds circle rows that show a rounded icon, a name and a subtitle of thread and member counts.
 * createView inflates a fresh row and stores a CircleHolder as its tag. bindView fills that row
 * from a CircleDto and attaches a CircleClickListener that opens the circle. loadCircleIcon loads
 * the icon through Universal Image Loader.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class CircleWrap extends BaseWrap<BaseItemDto> {

    @Override
    public View createView(BaseItemDto item, int position, View convertView, ViewGroup parent) {
        View view = inflateView(R.layout.wrap_circle);
        CircleHolder holder = new CircleHolder();
        holder.container = view.findViewById(R.id.look_friend_content_container);
        holder.icon = (ImageView) view.findViewById(R.id.look_friend_content_icon);
        holder.name = (TextView) view.findViewById(R.id.look_friend_content_name);
        holder.subName = (TextView) view.findViewById(R.id.look_friend_content_sub_name);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        CircleHolder holder = (CircleHolder) view.getTag();
        // Items that are not a CircleDto are skipped, and the row keeps its views as inflated.
        if (item instanceof CircleDto) {
            CircleDto circle = (CircleDto) item;
            loadCircleIcon(circle.getIcon(), holder.icon, R.drawable.general_icon_head, (int) context.getResources().getDimension(R.dimen.dimen_round_big));
            holder.name.setText(circle.getName());
            // The thread count and the member count are passed, in that order, as format arguments
            // to the subtitle string.
            holder.subName.setText(context.getResources().getString(R.string.string_circle_wrap_subtitle,
                    circle.getThreads(), circle.getMembernum()));
            holder.container.setOnClickListener(new CircleClickListener(this, circle));
        }
    }

    private class CircleHolder {
        View container;
        ImageView icon;
        TextView name;
        TextView subName;
    }

    /**
     * Loads imgurl into imgView with corners rounded to the given radius in pixels. resId is shown
     * while loading, for an empty URL and on failure, and results are cached in memory and on
     * disk. The view's maximum width and height are first capped to the top icon dimension.
     */
    public void loadCircleIcon(String imgurl, ImageView imgView, int resId, int radius) {
        int iconWH = (int) context.getResources().getDimension(R.dimen.dimen_attention_top_icon_wh);
        imgView.setMaxWidth(iconWH);
        imgView.setMaxHeight(iconWH);
        // The false flag tells ImageViewAware not to check the view's actual size when it works
        // out the target size.
        ImageViewAware imageAware = new ImageViewAware(imgView, false);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder().showImageOnLoading(resId)
                .showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius));
        ImageLoader.getInstance().displayImage(imgurl, imageAware, optionsBuilder.build());
    }
}
