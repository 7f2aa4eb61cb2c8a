/*
 * Builds and fills one list row for a topic. The row has a header with author, avatar, date and
 * follow widget, then a text body, a picture strip, tags, a poll and four share buttons.
 * createView inflates the layout and stores every child view in a TopicViewHolder, which it sets
 * as the row's tag. bindView reads that holder back and runs the bind steps, and most of them both
 * fill a section and hide it when the topic has no data for it. Each tap goes to a small listener
 * class holding this wrap, which reaches its context, presenter and loadImage.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.library.widgets.CustomMoreTagView;
import com.elneria.app.library.widgets.PollView;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PollBean;
import com.elneria.app.presentation.model.dto.SimpleTagBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

import java.util.ArrayList;
import java.util.List;

public class TopicItemWrap extends BaseWrap<BaseItemDto> {

    /**
     * The presenter is used by PollClickListener to send vote requests.
     */
    OperateFunctionPresenter presenter;

    public TopicItemWrap(Context context) {
        presenter = new OperateFunctionPresenter(context);
    }

    @Override
    public View createView(BaseItemDto model, int position, View itemView, ViewGroup parent) {
        // Each child is looked up once here, so the bind steps reach it through the holder without
        // further findViewById calls.
        View view = inflateView(R.layout.wrap_topic_detail_layout);
        TopicViewHolder holder = new TopicViewHolder();
        holder.topIconContainer = view.findViewById(R.id.wrap_topic_top_icon_contaier);
        holder.topIcon = (ImageView) view.findViewById(R.id.wrap_topic_top_icon);
        holder.topTitle = (TextView) view
                .findViewById(R.id.wrap_topic_top_title);
        holder.titleContainer = view.findViewById(R.id.wrap_topic_all_top_tilte_container);
        holder.sexTag = (ImageView) view.findViewById(R.id.wrap_sex_tag);
        holder.vipTag = (ImageView) view.findViewById(R.id.wrap_topic_vip_tag);
        holder.topSubtitle = (TextView) view
                .findViewById(R.id.wrap_topic_top_subtitle);
        holder.attentionView = (AttentionView) view
                .findViewById(R.id.wrap_topic_attention);
        holder.deleteIcon = (ImageView) view
                .findViewById(R.id.wrap_attention_top_left_delete);// delet图标
        holder.unaddView = view.findViewById(R.id.wrap_attention_top_left_unadd);
        holder.topLine = view
                .findViewById(R.id.top_line);
        holder.imageContainer = (LinearLayout) view.findViewById(R.id.wrap_center_img_container);
        holder.contentText = (TextView) view
                .findViewById(R.id.wrap_center_content);
        holder.pollContainer = (LinearLayout) view.findViewById(R.id.wrap_center_poll_container);
        holder.pollView = (PollView) view.findViewById(R.id.pollview);
        holder.pollCount = (TextView) view.findViewById(R.id.wrap_center_poll_count);
        holder.tagContainer = (LinearLayout) view.findViewById(R.id.wrap_center_tag_container);
        holder.tagView = (CustomMoreTagView) view
                .findViewById(R.id.wrap_topic_tag_content);
        holder.qqContainer = (RelativeLayout) view
                .findViewById(R.id.share_to_qq_container);
        holder.qqzoneContainer = (RelativeLayout) view
                .findViewById(R.id.share_to_qqzone_container);
        holder.wxContainer = (RelativeLayout) view
                .findViewById(R.id.share_to_wx_container);
        holder.wxFriendContainer = (RelativeLayout) view
                .findViewById(R.id.share_to_wxfriend_container);
        // bindView casts this tag back to TopicViewHolder, so any view passed to bindView must
        // have been built by createView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(BaseItemDto model, int position, View itemView) {
        TopicViewHolder holder = (TopicViewHolder) itemView.getTag();
        // For models that are not a TopicDto, the row is left exactly as it was.
        if (model instanceof TopicDto) {
            TopicDto dto = (TopicDto) model;
            bindHeader(holder, dto);
            bindContent(holder, dto);
            bindTags(holder, dto);
            bindPoll(dto, holder);
            bindShareListeners(dto, holder);
        }
    }

    private void bindShareListeners(TopicDto dto, TopicViewHolder holder) {
        // Each of the four listeners passes its own clicked view, so onShareClick receives the
        // pressed button together with the topic.
        holder.qqContainer.setOnClickListener(new ShareQqListener(this, dto));
        holder.qqzoneContainer.setOnClickListener(new ShareQzoneListener(this, dto));
        holder.wxContainer.setOnClickListener(new ShareWxListener(this, dto));
        holder.wxFriendContainer.setOnClickListener(new ShareWxFriendListener(this, dto));
    }

    private void bindContent(TopicViewHolder holder, TopicDto dto) {
        // The message goes through String_Utils.getFilterComment and then ImgOperateController.
        // The body is hidden when that result is empty, and the same processed text is set in
        // either case.
        if (TextUtils.isEmpty(ImgOperateController.getInstance(context).operateContainesImgMeg(
                String_Utils.getFilterComment(dto.getMessage())))) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
        }
        holder.contentText.setText(ImgOperateController.getInstance(context).operateContainesImgMeg(
                String_Utils.getFilterComment(dto.getMessage())));

        // Picture tags are read from the raw message, not the filtered text; a null or empty list
        // hides the picture strip.
        List<String> commentImgList = String_Utils.getCommentPicTags(dto.getMessage());
        if (commentImgList != null && commentImgList.size() > 0) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            bindImages(commentImgList, holder.imageContainer, dto);
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }
    }

    private void bindHeader(TopicViewHolder holder, TopicDto dto) {
        holder.titleContainer.setOnClickListener(new AuthorClickListener(this, dto));
        holder.topTitle.setText(dto.getAuthor());
        // An empty avatar string is turned into null because Picasso rejects an empty path but
        // shows only the placeholder for null.
        Picasso.with(context).load(TextUtils.isEmpty(dto.getAvatar()) ? null : dto.getAvatar()).placeholder(R.drawable.general_icon_head)
                .into(holder.topIcon);
        holder.topSubtitle.setText(String_Utils.getDateSp(dto.getDateline()));
        // The vip tag is shown only when the topic has a non-empty title.
        if (TextUtils.isEmpty(dto.getTitle())) {
            holder.vipTag.setVisibility(View.GONE);
        } else {
            holder.vipTag.setVisibility(View.VISIBLE);
        }

        // A sex value of "1" selects the boy icon; any other value selects the girl icon.
        if (dto.getSex().equals("1")) {
            holder.sexTag.setImageResource(R.drawable.home_icon_boy);
        } else {
            holder.sexTag.setImageResource(R.drawable.home_icon_girl);
        }
        bindAttention(holder, dto);
        holder.topIconContainer.setOnClickListener(new AvatarClickListener(this, dto));
    }

    private void bindAttention(TopicViewHolder holder, TopicDto dto) {
        holder.attentionView.setVisibility(View.VISIBLE);
        // The author id is stored as the widget's tag.
        holder.attentionView.setTag(dto.getAuthorid());
        // This check runs after the widget is made visible, so a row showing someone else's topic
        // shows the widget again.
        if (LoginManager.getInstance().isLoggedIn()
                && dto.getAuthorid().equals(LoginManager.getInstance().getUid())) {// 不显示关注自己
            holder.attentionView.setVisibility(View.GONE);
        }
        holder.unaddView.setVisibility(View.GONE);// 不显示右上角
        holder.deleteIcon.setVisibility(View.GONE);
        // The listener captures this topic and holder, so follow taps change the topic bound here.
        holder.attentionView.setOnAttentionListener(new AttentionListener(this, dto, holder));
        // The widget state is drawn from is_follow; AttentionListener sets that value to -1 and
        // redraws before it sends a request.
        holder.attentionView.operateAddViewState(dto.getIs_follow());
    }

    private void bindTags(TopicViewHolder holder, TopicDto dto) {
        List<SimpleTagBean> topicTags = dto.getTag();
        if (topicTags != null && topicTags.size() > 0) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            // The top line is shown and hidden together with the tag section.
            holder.topLine.setVisibility(View.VISIBLE);
            holder.tagView.setTagDatas(topicTags);
            holder.tagView
                    .setOnListTagClickListener(new TopicItemWrapTagClickListener(this));
        } else {
            holder.tagContainer.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            // The listener is cleared so a hidden tag view keeps no handler from an earlier bind.
            holder.tagView.setOnListTagClickListener(null);
        }
    }

    private void bindImages(List<String> imgList, LinearLayout imageContainer,
                            TopicDto dto) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Earlier pictures are removed because the container is filled anew on every bind.
        imageContainer.removeAllViews();
        // imgArr receives one ImageItem per loaded picture and is shared by every
        // ImageDetailListener of this topic, so a tap opens the detail screen with all of them.
        ArrayList<ImageItem> imgArr = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            View cacheView = inflater.inflate(R.layout.view_image_error, null);
            ImageView contentView = (ImageView) cacheView.findViewById(R.id.topic_iv);
            ImageView errorView = (ImageView) cacheView.findViewById(R.id.error_iv);
            String url = imgList.get(i);
            // The size read from the tag is scaled by calculateWidthAndHeight into idxArrs, which
            // loadImage uses as the view's maximum width and height. The cell's layout size is
            // then fitted from the container width and the scaled height.
            int[][] widthAndHeigths = String_Utils.getSize(new String[]{url});
            int[] idxArrs = String_Utils.calculateWidthAndHeight(context,
                    widthAndHeigths[0][0], widthAndHeigths[0][1]);
            int[] arrs = String_Utils.caluculateImgViewWidhtAndHeight(
                    getContainerWidth(), idxArrs[1]);
            imageContainer.addView(cacheView, arrs[0],
                    arrs[1]);
            // Only the first URL found in the tag is used, and it is split on commas into keys.
            List<String> viewImgUrls = String_Utils.getCommentPics(url);
            String picUrl = null;
            if (viewImgUrls.size() > 0) {
                picUrl = viewImgUrls.get(0);
            }
            if (!TextUtils.isEmpty(picUrl)) {
                // For example, "x,y" loads "x", with secondary key "x" and primary key "y", while
                // a plain "x" fills both keys with "x".
                String[] primarKeyArrs = picUrl.split(",");
                // A value made only of commas, such as ",", splits into an empty array, so no
                // picture loads and the click listener is cleared.
                if (primarKeyArrs.length > 0) {
                    loadImage(contentView, errorView, idxArrs, primarKeyArrs, true);
                    ImageItem item = new ImageItem();
                    // The item is named by the topic id, and both its path and thumbnail path take
                    // the topic description.
                    item.setName(dto.getTid());
                    item.setPath(dto.getDescription());
                    item.setThumbnailPath(dto.getDescription());
                    if (primarKeyArrs.length >= 2) {
                        item.setSecondaryKey(primarKeyArrs[0]);
                        item.setPrimaryKey(primarKeyArrs[1]);
                    } else {
                        item.setSecondaryKey(primarKeyArrs[0]);
                        item.setPrimaryKey(primarKeyArrs[0]);
                    }
                    imgArr.add(item);
                    contentView.setOnClickListener(new ImageDetailListener(this, imgArr, item));
                    errorView.setOnClickListener(new ImageRetryListener(this, contentView, errorView, idxArrs, primarKeyArrs));
                } else {
                    contentView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Sets the view's maximum bounds from idxArrs, tags it with key [0], and starts Universal
     * Image Loader for that key. The load uses ImageRecycler.displayOptions and an
     * ImageLoadingCallback that controls the error overlay. The false argument tells
     * ImageViewAware not to measure the view's actual size.
     */
    void loadImage(ImageView contentView, ImageView errorView, int[] idxArrs, String[] primarKeyArrs, boolean autoClear) {
        contentView.setMaxWidth(idxArrs[0]);
        contentView.setMaxHeight(idxArrs[1]);
        contentView.setTag(primarKeyArrs[0]);
        ImageViewAware imageViewAware = new ImageViewAware(contentView, false);
        ImageLoader.getInstance().displayImage(primarKeyArrs[0],
                imageViewAware, ImageRecycler.displayOptions, new ImageLoadingCallback(this, contentView, errorView));
    }

    private void bindPoll(TopicDto dto, TopicViewHolder holder) {
        int type = dto.getType();
        PollBean poll = dto.getPoll();
        // The poll section appears only for topic type 3 with a non-null poll that has options; in
        // every other case it is hidden.
        if (type == 3 && poll != null && poll.getOption() != null) {
            holder.pollContainer.setVisibility(View.VISIBLE);
            holder.pollView.setPollData(poll);
            holder.pollCount.setText(context.getResources().getString(R.string.string_poll_item_voters_attend, poll.getVoters()));
            // The poll bean and the holder are handed to the listener so it can refresh pollCount
            // after a vote.
            holder.pollView.setOnPollClickListener(new PollClickListener(this, dto, holder, poll));
        } else {
            holder.pollContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Holds every child view of one topic row; it is created only in createView and stored there
     * as the row view's tag.
     */
    class TopicViewHolder {
        View titleContainer;
        View topIconContainer;
        ImageView topIcon;
        TextView topTitle;
        ImageView sexTag;
        TextView topSubtitle;
        ImageView vipTag;
        AttentionView attentionView;
        ImageView deleteIcon;
        View unaddView;
        View topLine;
        LinearLayout imageContainer;
        LinearLayout pollContainer;
        TextView pollCount;
        LinearLayout tagContainer;
        TextView contentText;
        CustomMoreTagView tagView;
        PollView pollView;
        RelativeLayout qqContainer;
        RelativeLayout qqzoneContainer;
        RelativeLayout wxContainer;
        RelativeLayout wxFriendContainer;

        private TopicViewHolder() {
        }
    }
}
