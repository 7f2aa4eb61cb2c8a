/*
 * Binds the topic rows of a list. createView inflates the row layout, looks up its child views
 * once into a TopicViewHolder and stores that holder as the view's tag; bindView reads the tag
 * back and, only for TopicDto items, fills the author, content, tag, more-action, poll and
 * praise/response sections. Each click or callback is handled by a small listener class that
 * captures the adapter, the topic and often the holder. These listeners reach back into
 * package-private members such as sharePresenter, loadCenterImage, bindPraiseState and the
 * inherited onItemOperate. They change the TopicDto in place and repaint the holder's views
 * directly instead of rebinding the row.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.library.widgets.CircularProgressBar;
import com.elneria.app.library.widgets.CustomMoreTagView;
import com.elneria.app.library.widgets.OperateRecyleImageView;
import com.elneria.app.library.widgets.PollView;
import com.elneria.app.library.widgets.pop.AlertPopCustomImg;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PollBean;
import com.elneria.app.presentation.model.dto.SimpleTagBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

import java.util.List;

public class TopicAdapter extends BaseWrap<BaseItemDto>
{

    /**
     * Package-private so ShareClickListener can open the share view; onActivityResult forwards
     * activity results to it.
     */
    SharePresenter sharePresenter;

    OperateFunctionPresenter operatePresenter;

    /**
     * Shows the delete confirmation in showDeleteDialog; TopicDialogListener dismisses it.
     */
    DialogManager dialogManager;

    public TopicAdapter(Context context)
    {

        // The cast requires the adapter to be built with an Activity context; any other Context
        // throws ClassCastException here.
        sharePresenter = new SharePresenter((Activity) context);
        this.operatePresenter = new OperateFunctionPresenter(context);
        this.dialogManager = new DialogManager(context);

    }

    /**
     * convertView is never reused: each call inflates a fresh row and builds a new holder for it.
     */
    @Override
    public View createView(BaseItemDto data, int position, View convertView, ViewGroup parent)
    {
        View view = inflateView(R.layout.wrap_common_topic);
        TopicViewHolder holder = new TopicViewHolder();
        holder.topIcon = (ImageView) view.findViewById(R.id.wrap_topic_top_icon);
        holder.topIconContainer = view.findViewById(R.id.wrap_topic_top_icon_contaier);
        holder.topTitle = (TextView) view.findViewById(R.id.wrap_topic_top_title);
        holder.topTitleAllContainer = view.findViewById(R.id.wrap_topic_all_top_tilte_container);

        holder.sexTag = (ImageView) view.findViewById(R.id.wrap_sex_tag);
        holder.vipTag = (ImageView) view.findViewById(R.id.wrap_topic_vip_tag);

        holder.subtitle = (TextView) view.findViewById(R.id.wrap_topic_top_subtitle);

        holder.attentionView = (AttentionView) view.findViewById(R.id.wrap_topic_attention);
        holder.attentionLeftContainer = view.findViewById(R.id.wrap_attention_top_left_container);
        holder.attentionDeleteIcon = (ImageView) view.findViewById(R.id.wrap_attention_top_left_delete);
        holder.attentionUnaddIcon = (ImageView) view.findViewById(R.id.wrap_attention_top_left_unadd);

        holder.progressBar = (CircularProgressBar) view.findViewById(R.id.circle_progress_bar);
        holder.centerImage = (OperateRecyleImageView) view.findViewById(R.id.topic_center_img);
        holder.centerErrorImage = (ImageView) view.findViewById(R.id.topic_center_error_img);
        holder.centerImageContainer = view.findViewById(R.id.topic_center_img_container);
        holder.imageCountButton = (Button) view.findViewById(R.id.topic_center_img_count);
        holder.centerContent = (TextView) view.findViewById(R.id.wrap_center_content);

        holder.tagView = (CustomMoreTagView) view.findViewById(R.id.wrap_topic_tag_content);

        holder.pollView = (PollView) view.findViewById(R.id.pollview);

        holder.pollCountText = (TextView) view.findViewById(R.id.wrap_center_poll_count);

        holder.pollContainer = (LinearLayout) view.findViewById(R.id.wrap_center_poll_container);
        holder.tagContainer = (LinearLayout) view.findViewById(R.id.wrap_center_tag_container);

        holder.shareContainer = (RelativeLayout) view.findViewById(R.id.wrap_topic_center_share_container);

        holder.praiseContainer = (RelativeLayout) view.findViewById(R.id.wrap_topic_center_praise_container);
        holder.praiseText = (TextView) view.findViewById(R.id.wrap_topic_center_praise_title);
        holder.praiseIcon = (ImageView) view.findViewById(R.id.wrap_topic_center_praise_icon);

        holder.responseContainer = (RelativeLayout) view.findViewById(R.id.wrap_topic_center_response_container);
        holder.responseText = (TextView) view.findViewById(R.id.wrap_topic_center_response_title);

        holder.morePop = (AlertPopCustomImg) view.findViewById(R.id.wrap_more_pop);
        // setPopUpView returns the popup's content view, and unaddButton is looked up inside that
        // view rather than in the row, so wrap_more_pop_layout must contain wrap_unadd_btn.
        holder.popView = holder.morePop.setPopUpView(R.layout.wrap_more_pop_layout);
        holder.unaddButton = (Button) holder.popView.findViewById(R.id.wrap_unadd_btn);

        // bindView and the row's listeners reach the holder only through this tag, so it must be
        // set before the view is returned.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(BaseItemDto data, int position, View view)
    {
        // Assumes the view came from createView; a view without a TopicViewHolder tag fails this
        // cast.
        final TopicViewHolder holder = (TopicViewHolder) view.getTag();
        // Any other BaseItemDto leaves the row's views exactly as they were.
        if (data instanceof TopicDto)
        {
            TopicDto topic = (TopicDto) data;
            bindAuthor(holder, topic);
            bindTopicContent(holder, topic);
            bindTags(holder, topic);
            bindMoreActions(topic, holder);
            bindPoll(topic, holder);
            bindPraiseAndResponse(topic, holder);

        }
    }

    private void bindTopicContent(final TopicViewHolder holder, TopicDto topic)
    {
        // The count text is set for every topic, but the button shows only for two or more
        // pictures: pic_num 0 or 1 hides it.
        holder.imageCountButton.setText(context.getResources().getString(R.string.string_topic_img_count,
                topic.getPic_num()));
        if (topic.getPic_num() <= 1)
        {
            holder.imageCountButton.setVisibility(View.GONE);
        }
        else
        {
            holder.imageCountButton.setVisibility(View.VISIBLE);
        }
        // The displayed text first passes through ImgOperateController, but visibility is decided
        // on the raw description, which is hidden when empty.
        holder.centerContent
                .setText(ImgOperateController.getInstance(context).operateContainesImgMeg(topic.getDescription()));
        if (TextUtils.isEmpty(topic.getDescription()))
        {
            holder.centerContent.setVisibility(View.GONE);
        }
        else
        {
            holder.centerContent.setVisibility(View.VISIBLE);
        }

        if (topic.getPic() != null && topic.getPic().length > 0)
        {
            holder.centerImageContainer.setVisibility(View.VISIBLE);
            String imgInfo = topic.getPic()[0];
            // Only the first picture is measured and shown. Its string is wrapped in a one-element
            // array, so String_Utils.getSize returns a single width/height pair at sizes[0].
            String[] url = new String[1];
            url[0] = imgInfo;
            int[][] sizes = String_Utils.getSize(url);
            int[] widthAndHeight = String_Utils.calculateWidthAndHeight(context, sizes[0][0], sizes[0][1]);
            // The container size is derived from the computed height alone; widthAndHeight is kept
            // for the image view's max size and for retries.
            int[] viewWidthAndHeight = String_Utils.caluculateImgViewWidhtAndHeight(context, widthAndHeight[1]);

            // Only width and height are set, so the params of whatever parent the row layout gives.
            ViewGroup.LayoutParams layoutParams = holder.centerImageContainer.getLayoutParams();
            layoutParams.width = viewWidthAndHeight[0];
            layoutParams.height = viewWidthAndHeight[1];
            holder.centerImageContainer.setLayoutParams(layoutParams);
            List<String> pics = String_Utils.getCommentPics(imgInfo);

            // Stays null when getCommentPics returns an empty list, and loadCenterImage then does
            // nothing.
            String picUrls = null;
            if(pics.size() > 0 ){
                picUrls = pics.get(0);
            }
            // load image
            loadCenterImage(holder, widthAndHeight, picUrls, true);

            // Listeners are rebuilt on every bind so they capture this topic and this row's size
            // and URL; the retry and error-image listeners get the same values as the first load.
            holder.centerImage.setOnClickListener(new ImageClickListener(this, topic));

            holder.centerImage.setOnOperateRecyleExceptionListener(new ImageExceptionListener(this,holder,widthAndHeight,picUrls));

            holder.centerErrorImage.setOnClickListener(new ErrorImageClickListener(this,holder,widthAndHeight,picUrls));

        }
        else
        {
            // Without pictures only the container is hidden; listeners set on centerImage in
            // earlier binds stay in place.
            holder.centerImageContainer.setVisibility(View.GONE);
        }

        // content
        holder.centerContent.setOnClickListener(new ContentClickListener(this,topic));
    }

    /**
     * Displays only the first comma-separated URL: for "a,b" it loads a. Null or empty input is
     * ignored, and a string made only of commas splits into zero parts and is ignored as well.
     * bindTopicContent calls it with isDisplayError true and ImageExceptionListener calls it with
     * false.
     */
    void loadCenterImage(final TopicViewHolder holder, int[] widthAndHeight, String picUrls, boolean isDisplayError)
    {
        if (!TextUtils.isEmpty(picUrls))
        {
            String[] urlArray = picUrls.split(",");
            if (urlArray.length > 0)
            {
                // The URL is stored as the view's tag before the load starts.
                holder.centerImage.setTag(urlArray[0]);
                holder.centerImage.setMaxWidth(widthAndHeight[0]);
                holder.centerImage.setMaxHeight(widthAndHeight[1]);
                // false tells Universal Image Loader not to check the view's actual size when it
                // decodes the image.
                ImageViewAware imageView = new ImageViewAware(holder.centerImage, false);
                ImageLoader.getInstance().displayImage(urlArray[0], imageView, ImageRecycler.displayOptions
                        , new CenterImageLoadingListener(this,holder),
                        new CenterImageProgressListener(this, holder));
            }
        }
    }

    private void bindAuthor(TopicViewHolder holder, TopicDto topic)
    {
        holder.topTitle.setText(topic.getAuthor());
        // 上面标题区域点击事件
        holder.topTitleAllContainer.setOnClickListener(new TopicAuthorClickListener(this,topic));

        // The VIP tag shows whenever the topic has a non-empty title and is hidden otherwise.
        if (TextUtils.isEmpty(topic.getTitle()))
        {
            holder.vipTag.setVisibility(View.GONE);
        }
        else
        {
            holder.vipTag.setVisibility(View.VISIBLE);
        }

        // Picasso rejects an empty path but accepts null and then shows only the placeholder, so
        // an empty avatar is turned into null.
        Picasso.with(context).load(TextUtils.isEmpty(topic.getAvatar()) ? null : topic.getAvatar()).placeholder(R.drawable.general_icon_head).into(holder.topIcon);
        holder.subtitle.setText(String_Utils.getDateSp(topic.getDateline()));

        // "1" selects the boy icon; every other value selects the girl icon.
        if (topic.getSex().equals("1"))
        {
            holder.sexTag.setImageResource(R.drawable.home_icon_boy);
        }
        else
        {
            holder.sexTag.setImageResource(R.drawable.home_icon_girl);
        }

        // The visibility arguments apply, in order, to attentionView, attentionLeftContainer,
        // attentionDeleteIcon and attentionUnaddIcon. Logged in on one's own topic shows the left
        // container and delete icon. A followed author (is_follow 1 or 3) shows the left container
        // and unadd icon, and any other author shows attentionView and the unadd icon. When logged
        // out, attentionView and the delete icon show.
        if (LoginManager.getInstance().isLoggedIn())
        {
            if (topic.getAuthorid().equals(LoginManager.getInstance().getUid()))
            {
                this.setAttentionVisibility(holder, topic, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
            }
            else if (topic.getIs_follow() == 1 || topic.getIs_follow() == 3)
            {
                this.setAttentionVisibility(holder, topic, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
            }
            else
            {
                this.setAttentionVisibility(holder, topic, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
            }
        }
        else
        {
            this.setAttentionVisibility(holder, topic, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        }

        // The attention view's state is always set from the raw is_follow, after its visibility
        // has been chosen.
        holder.attentionView.operateAddViewState(topic.getIs_follow());

        holder.topIconContainer.setOnClickListener(new TopicAuthorAvatarClickListener(this,topic));

    }

    /**
     * Besides setting visibility, it rebinds the delete icon and the attention callback on every
     * call, so both capture the current topic and holder.
     */
    private void setAttentionVisibility(TopicViewHolder holder, final TopicDto topic, final int first,
            final int second,
            final int third, final int fourth)
    {
        holder.attentionView.setVisibility(first);
        holder.attentionLeftContainer.setVisibility(second);
        holder.attentionDeleteIcon.setVisibility(third);
        holder.attentionUnaddIcon.setVisibility(fourth);
        holder.attentionDeleteIcon.setOnClickListener(new TopicDeleteClickListener(this,topic));
        holder.attentionView.setOnAttentionListener(new TopicAdapterAttentionListener(this,topic,holder));
    }

    /**
     * Callback for the bottom dialog opened by showDeleteDialog; it keeps the row view and topic
     * so the chosen action can be reported.
     */
    class TopicDialogListener implements DialogManager.OnClickListenerContent
    {

        View view;

        TopicDto topic;

        public TopicDialogListener(View view, TopicDto topic)
        {
            this.view = view;
            this.topic = topic;

        }

        @Override
        public void onClick(View v, Object... objects)
        {
            // dialog_topic_copy reports the topic through onItemOperate and then dismisses;
            // dialog_topic_cancel only dismisses; any other id does nothing and leaves the dialog
            // open.
            switch (v.getId())
            {
                case R.id.dialog_topic_copy:
                    onItemOperate(view, new Object[]{topic});
                    dialogManager.dismissDialog();
                    break;
                case R.id.dialog_topic_cancel:
                    dialogManager.dismissDialog();
                    break;
            }
        }
    }

    /**
     * Shows nothing unless AttentionItemPresenter.checkLoginAndOnline passes; the dialog receives
     * the two delete strings from resources.
     */
    protected void showDeleteDialog(View view, TopicDto topic)
    {
        if (AttentionItemPresenter.checkLoginAndOnline(context))
        {
            dialogManager.showDialog(DialogType.BOTTOMCOMMON, new TopicDialogListener(view, topic),
                    new String[]{getString2(R.string.string_topic_delete_yes), getString2(R.string.string_topic_delete_no)});
        }
    }

    private String getString2(int resId)
    {
        return context.getResources().getString(resId);
    }

    private void bindTags(TopicViewHolder holder, TopicDto topic)
    {
        List<SimpleTagBean> tags = topic.getTag();
        // A null or empty list hides the container and clears the tag listener, so no listener is
        // left on a hidden tag view.
        if (tags != null && tags.size() > 0)
        {
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tagView.setTagDatas(tags);
            holder.tagView.setOnListTagClickListener(new TopicAdapterTagClickListener(this));
        }
        else
        {
            holder.tagContainer.setVisibility(View.GONE);
            holder.tagView.setOnListTagClickListener(null);
        }
    }


    /**
     * Both counts are formatted with String_Utils.convert2W, and the praise state and all three
     * click listeners are set again on each bind.
     */
    private void bindPraiseAndResponse(TopicDto topic, TopicViewHolder holder)
    {
        holder.praiseText.setText(String_Utils.convert2W(topic.getRecommend_add()));
        holder.responseText.setText(String_Utils.convert2W(topic.getReplies()));
        // click praise
        bindPraiseState(topic, holder);
        holder.praiseContainer.setOnClickListener(new TopicPraiseClickListener(this,topic,holder));
        // 评论
        holder.responseContainer.setOnClickListener(new TopicDetailClickListener(this,topic));
        // 分享
        holder.shareContainer.setOnClickListener(new ShareClickListener(this, topic));
    }

    /**
     * Only isgood == 1 counts as praised; every other value shows the normal color and icon.
     * TopicPraiseClickListener calls this again after changing the state.
     */
    void bindPraiseState(TopicDto topic, TopicViewHolder holder)
    {
        if (topic.getIsgood() == 1)
        {
            holder.praiseText.setTextColor(context.getResources().getColor(R.color.color_topic_praise_click));
            holder.praiseIcon.setImageResource(R.drawable.home_icon_like_pressed);
        }
        else
        {
            holder.praiseText.setTextColor(context.getResources().getColor(R.color.color_topic_praise_noral));
            holder.praiseIcon.setImageResource(R.drawable.home_icon_like_normal);
        }
    }

    /**
     * Uses the one string as both keys and marks the item selected.
     */
    private ImageItem buildImgInfo(String img)
    {
        ImageItem item = new ImageItem();
        item.setSecondaryKey(img);
        item.setPrimaryKey(img);
        item.setSelected(true);
        return item;
    }

    private void bindPoll(TopicDto topic, TopicViewHolder holder)
    {
        int topicType = topic.getType();

        PollBean poll = topic.getPoll();

        // The poll shows only for type 3 with a non-null poll and non-null options; type 3 with
        // null options hides the container. The hidden case keeps any earlier poll listener.
        if (topicType == 3 && poll != null && poll.getOption() != null)
        {
            holder.pollContainer.setVisibility(View.VISIBLE);
            holder.pollView.setPollData(poll);
            holder.pollCountText.setText(context.getResources().getString(R.string.string_poll_item_voters_attend,
                    poll.getVoters()));
            holder.pollView.setOnPollClickListener(new TopicAdapterPollClickListener(this,topic,holder,poll));

        }
        else
        {
            holder.pollContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the more popup: attentionUnaddIcon opens it, the unfollow button inside it unfollows,
     * and a click on the popup widget closes it.
     */
    private void bindMoreActions(TopicDto topic, TopicViewHolder holder)
    {
        // more pop
        holder.attentionUnaddIcon.setOnClickListener(new MoreClickListener(this,holder));
        // un addend
        holder.unaddButton.setOnClickListener(new UnfollowClickListener(this,topic,holder));
        // dimiss more
        holder.morePop.setOnClickListener(new PopDismissListener(this,holder));

    }

    /**
     * The host must forward its activity results here for the share flow; nothing happens while
     * sharePresenter is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(sharePresenter != null){
            sharePresenter.operateActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Fits an image to the screen width. In landscape (width > height) the height is 0.75 × screen
     * width and the width follows the ratio, so it can exceed the screen: on a 1080-pixel screen,
     * 400×300 gives 1080×810 and 800×200 gives 3240×810. Otherwise the width is the screen width
     * and the height follows the ratio, so 300×600 gives 1080×2160.
     */
    public int[] calculateImgSize(int width, int height)
    {

        int screenWidth = DeviceUtil.getScreenWidthAndHeight(context)[0];

        int screenHeight = DeviceUtil.getScreenWidthAndHeight(context)[1];

        int viewW = screenWidth;

        int finalWidth = viewW;
        int finalHeight;

        // 横屏的话
        if (width > height)
        {

            finalHeight = (int) ((double) viewW * 0.75);
            finalWidth = (int) ((double) finalHeight * 1.0 / (double) height * (double) width);
        }
        else
        {
            finalHeight = (int) ((double) viewW * 1.0 / (double) width * (double) height);
        }
        return new int[]{finalWidth, finalHeight};
    }

    /**
     * Caches one row's child views. It is built only by createView, stored as the row's tag and
     * then shared with that row's listeners.
     */
    class TopicViewHolder
    {

        // 头像
        ImageView topIcon;
        // 点击头像事件
        View topIconContainer;
        // 标题
        TextView topTitle;
        // 点击标题事件
        View topTitleAllContainer;
        // 性别
        ImageView sexTag;
        // 大V标题
        ImageView vipTag;

        /**
         * Shows the post time as formatted by String_Utils.getDateSp.
         */
        TextView subtitle;

        AttentionView attentionView;

        View attentionLeftContainer;

        ImageView attentionDeleteIcon;

        ImageView attentionUnaddIcon;

        CircularProgressBar progressBar;
        // 帖子大图
        OperateRecyleImageView centerImage;
        // 错误图片展示
        ImageView centerErrorImage;

        View centerImageContainer;

        Button imageCountButton;
        // 正文
        TextView centerContent;
        // tag标签
        CustomMoreTagView tagView;

        // 投票
        PollView pollView;

        TextView pollCountText;

        LinearLayout pollContainer;
        // 标签
        LinearLayout tagContainer;
        // 分享
        RelativeLayout shareContainer;
        // 点赞
        RelativeLayout praiseContainer;

        TextView praiseText;

        ImageView praiseIcon;
        // 评论

        RelativeLayout responseContainer;

        TextView responseText;
        // more
        AlertPopCustomImg morePop;

        /**
         * Content view of morePop as returned by setPopUpView; unaddButton lives inside it.
         */
        View popView;
        // un addend
        Button unaddButton;

        private TopicViewHolder()
        {
        }

    }
}
