/*
 * Binds a discover-list row for one DiscoverTagDto. createView inflates the layout and caches its
 * child views in a holder stored as the root view's tag, and bindView, which needs a view from
 * createView, fills the name, counts and up to three topic images. Clicks on the top container,
 * the title and the images all track a find-tags event and open tag detail. The join button, set
 * to SKIP mode, does the same on skip, and on join asks this wrap's DiscoverPresenter to add the
 * tag.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.TagJoinButton;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverTagDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.discover.DiscoverPresenter;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

import java.util.List;

public class DiscoverTagWrap extends BaseWrap<BaseItemDto> {
    /**
     * Package-private so the separate click listener classes in this package can read it through
     * their wrap reference.
     */
    Context context;
    private DiscoverPresenter presenter;

    public DiscoverTagWrap(Context context) {
        this.context = context;
        // Each wrap instance creates its own presenter, used only by the join button's addTag.
        this.presenter = new DiscoverPresenter();
    }

    @Override
    public View createView(BaseItemDto item, int position, View view,
            ViewGroup parent) {
        // The passed-in view is not reused; a fresh layout is inflated on every call.
        View contentView = inflate(R.layout.wrap_tag_recommend_layout);
        DiscoverTagViewHolder holder = new DiscoverTagViewHolder();
        holder.tagTopContainer = contentView.findViewById(R.id.tag_top_container);
        holder.headerDivider = contentView.findViewById(R.id.attention_header_divide);
        holder.attentionTitle = (TextView) contentView.findViewById(R.id.wrap_attenter_header_title);
        holder.titleText = (TextView) contentView.findViewById(R.id.wrap_tag_top_title);
        holder.subtitleText = (TextView) contentView.findViewById(R.id.wrap_tag_top_subtitle);
        holder.joinButton = (TagJoinButton) contentView.findViewById(R.id.wrap_tag_button);
        holder.contentContainer = contentView.findViewById(R.id.content_container_layout);
        holder.bottomContainer = contentView.findViewById(R.id.tag_bottom_container);
        holder.img1Container = (RelativeLayout) contentView.findViewById(R.id.wrap_attention_img1_container);
        holder.img1 = (ImageView) contentView.findViewById(R.id.wrap_attention_bottom_img1);
        holder.img2Container = (RelativeLayout) contentView.findViewById(R.id.wrap_attention_img2_container);
        holder.img2 = (ImageView) contentView.findViewById(R.id.wrap_attention_bottom_img2);
        holder.img3Container = (RelativeLayout) contentView.findViewById(R.id.wrap_attention_img3_container);
        holder.img3 = (ImageView) contentView.findViewById(R.id.wrap_attention_bottom_img3);

        // Same id as tagTopContainer, so both fields refer to one view; bindView uses this field
        // for the tag and the click listener.
        holder.topImageContainer = (RelativeLayout) contentView.findViewById(R.id.tag_top_container);
        // bindView and bindJoinButton read the holder back with getTag, so it must stay the root
        // view's tag.
        contentView.setTag(holder);
        return contentView;
    }

    private void bindJoinButton(BaseItemDto item, int position, View view) {
        // Expects the holder that createView stored on this view.
        DiscoverTagViewHolder holder = (DiscoverTagViewHolder) view.getTag();
        holder.joinButton.setTagJoinType(TagJoinButton.TagJoinBtnType.SKIP);
        // A new listener per bind captures the current item, so a recycled row's button acts on
        // the tag it now shows.
        holder.joinButton.setTagJoinBinListener(new TagJoinBinListener(item,holder.joinButton));
    }

    /**
     * Bridges the join button's two callbacks: addTag hands the tag and the button to the
     * presenter, while skipTag tracks and opens tag detail like the row clicks.
     */
    class TagJoinBinListener implements TagJoinButton.OnTagJoinBinListener {
        private BaseItemDto item;
        private TagJoinButton joinButton;

        private int position;

        public TagJoinBinListener(BaseItemDto item, TagJoinButton joinButton) {
            this.item = item;
            this.joinButton = joinButton;
        }

        @Override
        public void addTag() {
            DiscoverTagDto tag = (DiscoverTagDto) item;
            // Results of the add request go to EmptyJoinCallback, which does nothing with them.
            presenter.addAttentionTag(new EmptyJoinCallback(), tag, joinButton);
        }

        @Override
        public void skipTag() {
            DiscoverTagDto tag = (DiscoverTagDto)item;
            EventTracker.getInstance().trackFindTagsClick(context, tag.getId(), tag.getName());
            ActivityUtils.startTagDetailActivity(context, tag.getId(), tag.getName());
        }
    }

    /**
     * Both callbacks have empty bodies, so presenter results and errors for join requests are
     * dropped here.
     */
    class EmptyJoinCallback implements PresenterResultListener {

        @Override
        public void dataResult(Object data, Page page, int what) {
        }

        @Override
        public void errerResult(int ret, String msg) {
        }
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        DiscoverTagViewHolder holder = (DiscoverTagViewHolder) view.getTag();
        // Cast without a type check: every item given to this wrap must be a DiscoverTagDto, or a
        // ClassCastException follows.
        DiscoverTagDto tag = (DiscoverTagDto) item;
        holder.titleText.setText(tag.getName());
        // The topic-count and join-count strings are formatted separately and joined by two
        // spaces.
        holder.subtitleText.setText(context.getString(R.string.topic_number,tag.getThreadNum())+"  "
                + context.getString(R.string.join_user_number, tag.getUserNum()));
        List<DiscoverTagDto.TopicData> datas = tag.getData();
        // Stored so DiscoverTagTitleClickListener can read the tag back from the clicked view.
        holder.titleText.setTag(tag);
        // Only the row at adapter position 3 shows the header divider; the else branch resets
        // recycled views that were once at position 3.
        if (position == 3) {
            holder.headerDivider.setVisibility(View.VISIBLE);
        } else {
            holder.headerDivider.setVisibility(View.GONE);
        }
        // Same pattern as the title: the tag goes on the view and DiscoverTagItemClickListener
        // reads it on click.
        holder.topImageContainer.setTag(tag);
        holder.topImageContainer.setOnClickListener(new DiscoverTagItemClickListener(this));
        holder.titleText.setOnClickListener(new DiscoverTagTitleClickListener(this));
        // All three image slots are hidden first, so a recycled row never keeps stale images.
        // INVISIBLE keeps their space, and loadTopicImage makes each filled slot visible again.
        holder.img1Container.setVisibility(View.INVISIBLE);
        holder.img2Container.setVisibility(View.INVISIBLE);
        holder.img3Container.setVisibility(View.INVISIBLE);
        if (datas != null) {
            // Slots fill in order from the first topic: 0 topics shows none, 1 shows slot 1, 2
            // show slots 1 and 2, and 3 or more show all three, with any further topics ignored. A
            // null list leaves every slot hidden.
            switch (datas.size()) {
                case 0:
                    break;
                case 1:
                    loadTopicImage(holder.img1Container, holder.img1, datas.get(0)
                            .getPic());
                    holder.img1.setOnClickListener(new DiscoverTagTopicClickListener(tag));
                    break;
                case 2:
                    loadTopicImage(holder.img1Container, holder.img1, datas.get(0)
                            .getPic());
                    loadTopicImage(holder.img2Container, holder.img2, datas.get(1)
                            .getPic());
                    holder.img1.setOnClickListener(new DiscoverTagTopicClickListener(tag));
                    holder.img2.setOnClickListener(new DiscoverTagTopicClickListener(tag));
                    break;
                default:
                    loadTopicImage(holder.img1Container, holder.img1, datas.get(0)
                            .getPic());
                    loadTopicImage(holder.img2Container, holder.img2, datas.get(1)
                            .getPic());
                    loadTopicImage(holder.img3Container, holder.img3, datas.get(2)
                            .getPic());
                    // Every image opens the same tag, not the single topic it shows.
                    holder.img1.setOnClickListener(new DiscoverTagTopicClickListener(tag));
                    holder.img2.setOnClickListener(new DiscoverTagTopicClickListener(tag));
                    holder.img3.setOnClickListener(new DiscoverTagTopicClickListener(tag));
                    break;
            }
        }
        // Join button setup runs last and reads the same holder from view.
        bindJoinButton(item, position, view);
    }

    // Shows the container, sizes it to a third of the remaining screen width and loads the icon.
    private void loadTopicImage(View view, ImageView imageView, String url) {
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // baseContext comes from BaseWrap; index 0 of the returned array is taken as the screen
        // width.
        float screenW = DeviceUtil.getScreenWidthAndHeight(baseContext)[0];
        // The side length is the screen width minus twice each of the three spacing dimensions,
        // divided by 3 and truncated. For example, a width of 1080 with dimensions of 10, 20 and
        // 15 px gives (1080 - 20 - 40 - 30) / 3 = 330.
        int result = (int) ((screenW
                -baseContext.getResources().getDimension(R.dimen.dimen_attention_bottom_img_container_bet)*2
                -baseContext.getResources().getDimension(R.dimen.dimen_attention_top_icon_margin_l_2)*2
                -baseContext.getResources().getDimension(R.dimen.dimen_attention_bottom_img_container_margin)*2)/3);
        // Only the height is changed, on the existing params object; the width is left to the
        // layout.
        params.height = result;
        // The icon is requested at the same square size, with a color drawable as the placeholder.
        String_Utils.loadTopicIconView(baseContext, new String[]{url}, imageView,
                R.drawable.drawable_icon_bg_color, result, result);
    }

    /**
     * Holds the tag given at bind time instead of reading it from the clicked view, so the image
     * views need no tag of their own.
     */
    class DiscoverTagTopicClickListener implements View.OnClickListener {
        DiscoverTagDto tag;

        public DiscoverTagTopicClickListener(DiscoverTagDto tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            EventTracker.getInstance().trackFindTagsClick(context, tag.getId(), tag.getName());
            ActivityUtils.startTagDetailActivity(context, tag.getId(), tag.getName());
        }
    }

    /**
     * Child views looked up once in createView and reused on each bind.
     */
    private class DiscoverTagViewHolder {
        View tagTopContainer;
        View headerDivider;
        TextView attentionTitle;
        TagJoinButton joinButton;
        TextView titleText;
        TextView subtitleText;
        View contentContainer;
        View bottomContainer;
        RelativeLayout img1Container;
        ImageView img1;
        RelativeLayout img2Container;
        ImageView img2;
        RelativeLayout img3Container;
        ImageView img3;

        RelativeLayout topImageContainer;
    }
}
