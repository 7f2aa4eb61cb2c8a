/*
 * Binds a joined-circles card with a header (icon, name and a manager link), a grid of up to four
 * circles and a "look all" footer. createView caches every child view in a Tag, and updateView
 * fills them from a CircleJoinList. The header and footer icons and text always come from the list
 * object, while the grid, footer and manager link depend on how many circles it holds. Clicks on a
 * grid slot pass the slot view and its CircleBean to onItemElementClick, and clicks on the footer
 * or the manager link pass only the view.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.circle.CircleBean;
import com.elneria.app.presentation.model.dto.circle.CircleJoinList;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class CircleJoinWrap extends Base_ViewObtain<Strong_BaseBean> {

    public CircleJoinWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean data, int position, View contentView, ViewGroup parent) {
        // Header, footer and the four grid slots are all looked up once here, and updateView
        // expects to find this Tag on the view.
        View view = getView(R.layout.wrap_joincircle_item);
        Tag tag = new Tag();
        tag.itemcontainer = (LinearLayout) view.findViewById(R.id.circle_container);

        tag.rl_top_tag_container = (RelativeLayout) view.findViewById(R.id.circle_tag_top_container);
        tag.img_top_tag = (ImageView) view.findViewById(R.id.circle_tag_icon_1);
        tag.tv_top_tag = (TextView) view.findViewById(R.id.circle_tag_tv_1);
        tag.tv_top_manger = (TextView) view.findViewById(R.id.circle_manager);

        tag.rl_bottom_tag_container = (RelativeLayout) view.findViewById(R.id.rl_look_all_container);
        tag.img_bottom_tag = (ImageView) view.findViewById(R.id.circle_tag_icon_2);
        tag.tv_bottom_tag = (TextView) view.findViewById(R.id.tv_circle_look_all);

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


        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Strong_BaseBean data, int position, View view) {
        Tag tag = (Tag) view.getTag();
        if(data instanceof CircleJoinList){
            CircleJoinList joinList = (CircleJoinList) data;
            // Header and footer content are set before the count checks, so they are refreshed
            // even when the list is empty.
            tag.img_top_tag.setImageResource(joinList.getTopRid());
            tag.tv_top_tag.setText(joinList.getTopName());

            tag.img_bottom_tag.setImageResource(joinList.getBottomRid());
            tag.tv_bottom_tag.setText(joinList.getBottomName());

            List<CircleBean> list = joinList.getCircleList();
            // A null list is treated as empty, which takes the count == 0 branch below.
            if(list == null){
                list = new ArrayList<CircleBean>();
            }
            int count = list.size();
            // An empty list hides the whole item container. In this branch the footer, manager
            // link and slots keep whatever state an earlier bind left on them.
            if(count == 0){
                tag.itemcontainer.setVisibility(View.GONE);
            }else{
                // The footer appears only when there are more circles than the grid can show. For
                // example, 5 circles show the footer and fill all four slots, while 3 circles hide
                // it and leave slot four empty.
                if(count > 4){
                    tag.rl_bottom_tag_container.setVisibility(View.VISIBLE);
                }else{
                    tag.rl_bottom_tag_container.setVisibility(View.GONE);
                }
                tag.itemcontainer.setVisibility(View.VISIBLE);
                tag.tv_top_manger.setVisibility(View.VISIBLE);

                // These two listeners carry no bean, so the click handler must tell them apart by
                // the view it receives.
                tag.rl_bottom_tag_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemElementClick(v);
                    }
                });
                tag.tv_top_manger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemElementClick(v);
                    }
                });


                // Slots are cleared only when there is data to show, then filled in list order,
                // one entry per slot, for at most four entries.
                hideAll(tag);
                for(int i = 0; i < list.size() && i < 4; i++){
                    switch (i){
                        case 0:{
                            initItemData(tag.rl_center_first_container, tag.rl_center_first_icon, tag.rl_center_first_title, list.get(i));
                            break;
                        }
                        case 1:{
                            initItemData(tag.rl_center_second_container, tag.rl_center_second_icon, tag.rl_center_second_title, list.get(i));
                            break;
                        }
                        case 2:{
                            initItemData(tag.rl_center_thrid_container, tag.rl_center_thrid_icon, tag.rl_center_thrid_title, list.get(i));
                            break;
                        }
                        case 3:{
                            initItemData(tag.rl_center_four_container, tag.rl_center_four_icon, tag.rl_center_four_title, list.get(i));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the slot that hideAll cleared, loads the icon with a placeholder, sets the circle's
     * name and binds a listener to this bind's bean so that a reused slot reports the right
     * circle.
     */
    private void initItemData(View container, ImageView icon, TextView title, final CircleBean bean){
        container.setVisibility(View.VISIBLE);
        Picasso.with(mActivity).load(bean.getIcon()).placeholder(R.drawable.ic_channel_bk).into(icon);
        title.setText(bean.getName());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemElementClick(v, bean);
            }
        });
    }

    /**
     * INVISIBLE keeps empty slots in the layout, so a partly filled grid keeps its slot positions.
     */
    private void hideAll(Tag tag){
        tag.rl_center_first_container.setVisibility(View.INVISIBLE);
        tag.rl_center_second_container.setVisibility(View.INVISIBLE);
        tag.rl_center_thrid_container.setVisibility(View.INVISIBLE);
        tag.rl_center_four_container.setVisibility(View.INVISIBLE);
    }

    /**
     * Holder for the card's views. The four slot groups follow the same container, icon and title
     * pattern that initItemData receives.
     */
    private class Tag{

        LinearLayout itemcontainer;
        RelativeLayout rl_top_tag_container;
        ImageView img_top_tag;
        TextView tv_top_tag;
        TextView tv_top_manger;

        RelativeLayout rl_bottom_tag_container;
        ImageView img_bottom_tag;
        TextView tv_bottom_tag;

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
