/*
 * Fills list rows that show one person who can be followed. getView inflates a fresh row and
 * stores its child views in a ViewHolder set as the row's tag, and bindView reads that tag back,
 * so a row must come from getView before it is bound. bindView fills the row from an
 * AttentionPersionDto and attaches one listener per tappable region. The header, center, bottom
 * and avatar listeners all call openPersonPage, whose destination depends on the flag set through
 * setFromRecommend, while follow-button taps go to AttentionStateListener with the same dto and
 * holder.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.SimpleTopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.view.activitys.home.RecommandAttentionActivity;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class AttentionPersonAdapter extends BaseWrap<BaseItemDto> {

    /**
     * Read at click time by openPersonPage; when true, taps open the recommendation screen instead
     * of the profile and record no events. Defaults to false.
     */
    private boolean fromRecommend;

    @Override
    public View getView(BaseItemDto dto, int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call inflates a new row and the lookups below run once
        // per row.
        View inflate = inflateLayout(R.layout.wrap_attention_layout);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.headerContainer = inflate.findViewById(R.id.attention_header_container);
        viewHolder.headerDivider = inflate.findViewById(R.id.attention_header_divide);
        viewHolder.headerTitle = (TextView) inflate.findViewById(R.id.wrap_attenter_header_title);
        viewHolder.topIcon = (ImageView) inflate.findViewById(R.id.wrap_attention_top_icon);
        viewHolder.topTitle = (TextView) inflate.findViewById(R.id.wrap_attention_top_title);
        viewHolder.topSubtitle = (TextView) inflate.findViewById(R.id.wrap_attention_top_subtitle);
        viewHolder.sexTag = (ImageView) inflate.findViewById(R.id.wrap_sex_tag);
        viewHolder.vipTag = (ImageView) inflate.findViewById(R.id.wrap_topic_vip_tag);
        viewHolder.attentionView = (AttentionView) inflate.findViewById(R.id.wrap_attention_view);
        viewHolder.centerContainer = inflate.findViewById(R.id.center_content_container);
        viewHolder.bottomContainer = inflate.findViewById(R.id.attention_bottom_container);
        viewHolder.img1Container = (RelativeLayout) inflate.findViewById(R.id.wrap_attention_img1_container);
        viewHolder.img1 = (ImageView) inflate.findViewById(R.id.wrap_attention_bottom_img1);
        viewHolder.img2Container = (RelativeLayout) inflate.findViewById(R.id.wrap_attention_img2_container);
        viewHolder.img2 = (ImageView) inflate.findViewById(R.id.wrap_attention_bottom_img2);
        viewHolder.img3Container = (RelativeLayout) inflate.findViewById(R.id.wrap_attention_img3_container);
        viewHolder.img3 = (ImageView) inflate.findViewById(R.id.wrap_attention_bottom_img3);
        inflate.setTag(viewHolder);
        return inflate;
    }

    @Override
    public void bindView(BaseItemDto dto, int position, View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Rows whose dto is any other BaseItemDto subtype are left as inflated.
        if (dto instanceof AttentionPersionDto) {
            AttentionPersionDto d = (AttentionPersionDto) dto;
            // This can still be overridden below: a null or empty thread list hides the bottom
            // strip even when isShowContent is true.
            viewHolder.bottomContainer.setVisibility(d.isShowContent() ? View.VISIBLE : View.GONE);
            viewHolder.headerContainer.setVisibility(d.isShowHeader() ? View.VISIBLE : View.GONE);
            // Listeners are rebuilt on each bind so they capture this row's current dto.
            viewHolder.headerContainer.setOnClickListener(new HeaderClickListener(this,d));
            viewHolder.headerDivider.setVisibility(d.isShowDivide()?View.VISIBLE:View.GONE);
            viewHolder.headerTitle.setText(d.getHeaderTitle());
            viewHolder.topTitle.setText(d.getNickName());
            bindAttentionView(d,viewHolder);

            // Only 1 selects the boy icon; 0 or any other value shows the girl icon.
            if (d.getSex() == 1) {
                viewHolder.sexTag.setImageResource(R.drawable.home_icon_boy);
            } else {
                viewHolder.sexTag.setImageResource(R.drawable.home_icon_girl);
            }
            // An empty avatar string becomes null so the head placeholder is shown.
            Picasso.with(context).load(TextUtils.isEmpty(d.getAvatar()) ? null : d.getAvatar()).placeholder(R.drawable.general_icon_head).into(viewHolder.topIcon);
            // An empty title hides both the subtitle and the VIP tag, though the subtitle text is
            // still formatted from it.
            if (TextUtils.isEmpty(d.getTitle())) {
                viewHolder.topSubtitle.setVisibility(View.GONE);
            } else {
                viewHolder.topSubtitle.setVisibility(View.VISIBLE);
            }
            viewHolder.topSubtitle.setText(context.getResources().getString(R.string.string_attention_subtitle_str, d.getTitle()));
            if (TextUtils.isEmpty(d.getTitle())) {
                viewHolder.vipTag.setVisibility(View.GONE);
            } else {
                viewHolder.vipTag.setVisibility(View.VISIBLE);
            }
            viewHolder.topIcon.setOnClickListener(new PersonAvatarClickListener(this,d));
            viewHolder.centerContainer.setOnClickListener(new CenterClickListener(this,d));
            viewHolder.bottomContainer.setOnClickListener(new BottomClickListener(this,d));

            // Resetting all three slots first leaves visible only those filled below; INVISIBLE
            // keeps their space in the row.
            viewHolder.img1Container.setVisibility(View.INVISIBLE);
            viewHolder.img2Container.setVisibility(View.INVISIBLE);
            viewHolder.img3Container.setVisibility(View.INVISIBLE);
            if (d.getThread() == null || d.getThread().size() == 0) {
                viewHolder.bottomContainer.setVisibility(View.GONE);
            }
            if (d.getThread()!=null){
                // Slots fill left to right: one entry fills slot one, two fill slots one and two,
                // and three or more show only the first three. Each entry is cast to
                // SimpleTopicDto.
                switch (d.getThread().size()) {
                    case 0:
                        break;
                    case 1:
                        loadThreadImage(viewHolder.img1Container, viewHolder.img1, ((SimpleTopicDto) d.getThread().get(0)).getPic());
                        break;
                    case 2:
                        loadThreadImage(viewHolder.img1Container, viewHolder.img1, ((SimpleTopicDto) d.getThread().get(0)).getPic());
                        loadThreadImage(viewHolder.img2Container, viewHolder.img2, ((SimpleTopicDto) d.getThread().get(1)).getPic());
                        break;
                    default:
                        loadThreadImage(viewHolder.img1Container, viewHolder.img1, ((SimpleTopicDto) d.getThread().get(0)).getPic());
                        loadThreadImage(viewHolder.img2Container, viewHolder.img2, ((SimpleTopicDto) d.getThread().get(1)).getPic());
                        loadThreadImage(viewHolder.img3Container, viewHolder.img3, ((SimpleTopicDto) d.getThread().get(2)).getPic());
                        break;
                }
            }
        }
    }

    /**
     * The listener holds this dto and holder so a tap can update both.
     */
    private void bindAttentionView(AttentionPersionDto d, ViewHolder viewHolder){
        viewHolder.attentionView.operateAddViewState(d.getIs_follow());
        viewHolder.attentionView.setTag(d.getUid());
        viewHolder.attentionView.setOnAttentionListener(new AttentionStateListener(this,d,viewHolder));
    }

    /**
     * Package-private for the click listeners. With fromRecommend set it opens the recommendation
     * screen for this uid, passing false; otherwise it records an interested click, opens the info
     * page, and records one more event when hosted by RecommandAttentionActivity.
     */
    void openPersonPage(AttentionPersionDto data) {
        if(fromRecommend){
            ActivityUtils.startRecommandAttentionActivity(context,false,data.getUid());
        } else {
            EventTracker.getInstance().trackInterestedClick(context,data.getUid());
            ActivityUtils.startOtherInfoActivity(context,data.getUid(),data.getNickName());
            if(context instanceof RecommandAttentionActivity){
                EventTracker.getInstance().trackInterestedPortraitPopClick(context,data.getUid());
            }
        }

    }

    /**
     * Only the adapter can construct one; AttentionStateListener reads the follow button through
     * it.
     */
    class ViewHolder {
        View headerContainer,headerDivider;
        TextView headerTitle;
        ImageView topIcon;
        TextView topTitle, topSubtitle;
        ImageView sexTag, vipTag;
        AttentionView attentionView;
        View centerContainer,bottomContainer;
        RelativeLayout img1Container;
        ImageView img1;
        RelativeLayout img2Container;
        ImageView img2;
        RelativeLayout img3Container;
        ImageView img3;

        private ViewHolder() {}
    }

    /**
     * Takes effect on the next tap, since the flag is read in openPersonPage, not during binding.
     */
    public void setFromRecommend(boolean fromRecommend) {
        this.fromRecommend = fromRecommend;
    }

    // Shows the container and sizes it to a third of the usable screen width, square.
    private void loadThreadImage(View relativeLayout, ImageView images, String pic) {
        relativeLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = relativeLayout.getLayoutParams();
        // Example: a 1080 px screen with dimensions 10, 20 and 15 px gives (1080 - 20 - 40 - 30) /
        // 3 = 330, the int cast dropping any fraction.
        int width = (int) ((DeviceUtil.getScreenWidthAndHeight(context)[0] - context.getResources().getDimension(R.dimen.dimen_attention_bottom_img_container_bet) * 2 - context.getResources().getDimension(R.dimen.dimen_attention_top_icon_margin_l_2) * 2 - context.getResources().getDimension(R.dimen.dimen_attention_bottom_img_container_margin) * 2) / 3);
        // Only the height is written here; the picture is then requested at width by width.
        lp.height = width;
        String_Utils.loadTopicIconView(context, new String[]{pic}, images, R.drawable.drawable_icon_bg_color, width, width);
    }
}
