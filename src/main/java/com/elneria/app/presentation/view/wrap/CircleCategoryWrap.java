/*
 * Binds a row that shows up to four circle categories, each as an icon and a title in a fixed
 * slot. createView inflates the layout and stores the slot views in a Tag on the root view, and
 * updateView reads that Tag back, so updateView needs a view built by createView. On each bind
 * every slot is first made invisible, and then one slot is filled per list entry, in list order.
 * Tapping a filled slot passes the slot view and its CircleCategory to the inherited
 * onItemElementClick.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.circle.CircleCategory;
import com.elneria.app.presentation.model.dto.circle.CircleCategoryList;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

/**
 * The type parameter is the shared Strong_BaseBean, so this wrap is handed any bean, and
 * updateView skips data that is not a CircleCategoryList.
 */
public class CircleCategoryWrap extends Base_ViewObtain<Strong_BaseBean> {

    public CircleCategoryWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean data, int position, View contentView, ViewGroup parent) {
        // Each of the four slots is a container, an icon and a title, looked up once here so that
        // later binds can skip the findViewById calls.
        View view = getView(R.layout.wrap_circle_categroy);
        Tag tag = new Tag();
        tag.rl_center_first_container = (RelativeLayout) view.findViewById(R.id.circle_first_container);
        tag.rl_center_first_icon = (ImageView) view.findViewById(R.id.img_circle_icon_first);
        tag.rl_center_first_title = (TextView) view.findViewById(R.id.tv_circle_title_first);

        tag.rl_center_second_container = (RelativeLayout) view.findViewById(R.id.circle_second_container);
        tag.rl_center_second_icon = (ImageView) view.findViewById(R.id.img_circle_icon_second);
        tag.rl_center_second_title = (TextView) view.findViewById(R.id.tv_circle_title_second);

        tag.rl_center_thrid_container = (RelativeLayout) view.findViewById(R.id.circle_third_container);
        tag.rl_center_thrid_icon = (ImageView) view.findViewById(R.id.img_circle_icon_third);
        tag.rl_center_thrid_title = (TextView) view.findViewById(R.id.tv_circle_title_third);

        tag.rl_center_four_container = (RelativeLayout) view.findViewById(R.id.circle_four_container);
        tag.rl_center_four_icon = (ImageView) view.findViewById(R.id.img_circle_icon_four);
        tag.rl_center_four_title = (TextView) view.findViewById(R.id.tv_circle_title_four);

        // updateView casts the tag straight back to Tag, so a view that reaches it must carry this
        // tag.
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Strong_BaseBean data, int position, View view) {
        Tag tag = (Tag) view.getTag();
        // Any other bean type leaves the view exactly as it was last bound, including its
        // visibility and click listeners.
        if(data instanceof CircleCategoryList){
            CircleCategoryList categoryList = (CircleCategoryList) data;
            List<CircleCategory> list = categoryList.getCategoryList();

            // A reused view may still show slots from an earlier, longer list, so all four are
            // reset before filling. For example, a list of 2 after a list of 4 leaves slots 3 and
            // 4 invisible.
            hideAll(tag);
            // Entries past the fourth are ignored, and the switch maps index i to the i-th slot. A
            // list of 6 fills all four slots and drops the last two.
            for(int i = 0; i < list.size() && i < 4; i++){
                switch (i){
                    case 0:{
                        initItemData(tag.rl_center_first_container, tag.rl_center_first_icon, tag.rl_center_first_title,list.get(i));
                        break;
                    }
                    case 1:{
                        initItemData(tag.rl_center_second_container, tag.rl_center_second_icon, tag.rl_center_second_title,list.get(i));
                        break;
                    }
                    case 2:{
                        initItemData(tag.rl_center_thrid_container, tag.rl_center_thrid_icon, tag.rl_center_thrid_title,list.get(i));
                        break;
                    }
                    case 3:{
                        initItemData(tag.rl_center_four_container, tag.rl_center_four_icon, tag.rl_center_four_title,list.get(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Makes the slot visible again after hideAll, loads the icon with a placeholder and binds a
     * new click listener, so a recycled slot reports the category it now shows.
     */
    private void initItemData(View container, ImageView icon, TextView title, final CircleCategory bean){
        container.setVisibility(View.VISIBLE);
        Picasso.with(mActivity).load(bean.getIcon()).placeholder(R.drawable.ic_channel_bk).into(icon);
        title.setText(bean.getTitle());
        // The listener captures this bind's bean, which is why the parameter is final.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemElementClick(v, bean);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE, so empty slots still take up their space and the filled slots
     * keep their positions.
     */
    private void hideAll(Tag tag){
        tag.rl_center_first_container.setVisibility(View.INVISIBLE);
        tag.rl_center_second_container.setVisibility(View.INVISIBLE);
        tag.rl_center_thrid_container.setVisibility(View.INVISIBLE);
        tag.rl_center_four_container.setVisibility(View.INVISIBLE);
    }

    /**
     * Holder for the twelve looked-up views, stored on the row with setTag in createView.
     */
    private class Tag{

        RelativeLayout rl_center_first_container;
        ImageView rl_center_first_icon;
        TextView rl_center_first_title;

        RelativeLayout rl_center_second_container;
        ImageView rl_center_second_icon;
        TextView rl_center_second_title;

        RelativeLayout rl_center_thrid_container;
        ImageView rl_center_thrid_icon;
        TextView rl_center_thrid_title;

        RelativeLayout rl_center_four_container;
        ImageView rl_center_four_icon;
        TextView rl_center_four_title;

    }
}
