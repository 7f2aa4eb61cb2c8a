/*
 * Binds topic reply rows for a list. newView inflates wrap_topic_detail_reply_layout and caches
 * its child views in a ViewHolder stored as the row's tag. bindView fills that holder from a
 * ReplyDto (header, author, date, like state, avatar) and attaches this package's click listeners,
 * then renders the message text and thumbnails. Each listener keeps a reference to the adapter to
 * reach its context, onItemClick, setPraiseState or loadImage. Thumbnails load through Universal
 * Image Loader, with ImageLoadingStateListener handling failures; the avatar loads through
 * Picasso.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

import java.util.ArrayList;
import java.util.List;

public class TopicReplyAdapter extends BaseWrap<BaseItemDto> {
    @Override
    public View newView(BaseItemDto mContext, int position, View convertView, ViewGroup parent) {
        // The incoming convertView is replaced by a fresh inflation, so every call returns a new
        // view.
        convertView = inflateLayout(R.layout.wrap_topic_detail_reply_layout);
        ViewHolder holder = new ViewHolder();

        holder.dividerContainer = convertView.findViewById(R.id.wrap_reply_header_diveder_container);

        holder.headerContainer = convertView.findViewById(R.id.wrap_replay_header_container);
        holder.headerTitle = (TextView) convertView.findViewById(R.id.wrap_attenter_header_title);
        holder.headerArrow = convertView.findViewById(R.id.wrap_attenter_header_arrow);
        holder.leftImg = (ImageView) convertView.findViewById(R.id.wrap_attenter_header_left_img);

        holder.centerContainer = convertView.findViewById(R.id.wrap_topic_replay_center_container);

        holder.orderContainer = convertView.findViewById(R.id.heaer_order_container);
        holder.orderImg = (ImageView) convertView.findViewById(R.id.header_order_img);
        holder.orderText = (TextView) convertView.findViewById(R.id.header_order_tv);

        holder.topIcon = (ImageView) convertView.findViewById(R.id.wrap_attention_top_icon);
        holder.topTitle = (TextView) convertView.findViewById(R.id.wrap_attention_top_title);
        holder.topSubtitle = (TextView) convertView.findViewById(R.id.wrap_attention_top_subtitle);

        holder.zanContainer = convertView.findViewById(R.id.wrap_reply_zan_container);
        holder.zanCount = (TextView) convertView.findViewById(R.id.wrap_replay_zan_count);
        holder.zanImg = (ImageView) convertView.findViewById(R.id.wrap_reply_zan_img);

        holder.sexTag = (ImageView) convertView.findViewById(R.id.wrap_sex_tag);
        holder.vipTag = (ImageView) convertView.findViewById(R.id.wrap_topic_vip_tag);

        holder.centerContent = (TextView) convertView.findViewById(R.id.wrap_center_content);
        holder.centerImgContainer = (LinearLayout) convertView.findViewById(R.id.center_img_container);

        // bindView reads the holder back from this tag, so a view must pass through newView before
        // bindView.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindView(BaseItemDto object, int postion, View convertView) {
        // Items that are not ReplyDto fall through the check below, leaving whatever the row
        // showed before untouched.
        ViewHolder holder = (ViewHolder)convertView.getTag();

        if(object instanceof ReplyDto) {
            final ReplyDto dto = (ReplyDto)object;

            holder.leftImg.setVisibility(View.VISIBLE);
            holder.headerTitle.setText(dto.getHeaderTitle());

            holder.topTitle.setText(dto.getAuthor());

            // Visibility is set both ways so a rebound row does not keep the divider or header
            // state of the item it showed earlier.
            holder.dividerContainer.setVisibility(dto.isShowDivideZone() ? View.VISIBLE : View.GONE);
            holder.headerContainer.setVisibility(dto.isShowHeader()? View.VISIBLE : View.GONE);

            holder.topSubtitle.setText(String_Utils.getDateSp(dto.getDateline()));
            holder.zanCount.setText(String_Utils.convert2W(dto.getSupport()));

            // Any sex value other than 1, including 0 or unknown codes, shows the girl icon.
            if(dto.getSex() == 1) {
                holder.sexTag.setImageResource(R.drawable.home_icon_boy);
            }else {
                holder.sexTag.setImageResource(R.drawable.home_icon_girl);
            }

            // vipTag visibility depends only on whether the reply's title is empty.
            if(TextUtils.isEmpty(dto.getTitle())) {
                holder.vipTag.setVisibility(View.GONE);
            }else {
                holder.vipTag.setVisibility(View.VISIBLE);
            }

            setPraiseState(dto, holder);

            // A header counts as the all-replies header only when its title exactly equals the
            // string_topic_detail_all_response text. That header shows the ordering control and
            // has no header click. Any other header shows the arrow, hides ordering, and opens
            // reply detail.
            if(context.getResources().getString(R.string.string_topic_detail_all_response).equals(dto.getHeaderTitle())) {
                holder.headerArrow.setVisibility(View.GONE);
                holder.headerContainer.setOnClickListener(null);

                holder.orderContainer.setVisibility(View.VISIBLE);
                if(dto.is_s_order()) {
                    holder.orderText.setText(context.getResources().getString(R.string.string_header_order_d));
                    holder.orderImg.setImageResource(R.drawable.search_icon_flashback);
                }else {
                    holder.orderText.setText(context.getResources().getString(R.string.string_header_order_s));
                    holder.orderImg.setImageResource(R.drawable.search_icon_order);
                }

                // Listeners are created anew on each bind, so each one captures the current dto
                // rather than one the row displayed before.
                holder.orderContainer.setOnClickListener(new HeaderOrderClickListener(this, dto));
            }else {
                holder.headerArrow.setVisibility(View.VISIBLE);
                holder.orderContainer.setVisibility(View.GONE);
                holder.headerContainer.setOnClickListener(new ReplyDetailClickListener(this, dto));
            }

            holder.zanContainer.setOnClickListener(new PraiseClickListener(this, dto, holder));

            // An empty avatar string is turned into null because Picasso rejects an empty path but
            // shows the placeholder for a null one.
            Picasso.with(context).load(TextUtils.isEmpty(dto.getAvatar()) ? null : dto.getAvatar())
                    .placeholder(R.drawable.general_icon_head).into(holder.topIcon);

            bindClickListeners(holder, dto);

            // Content is bound last; it needs only the holder and dto and no state from the steps
            // above.
            bindContent(holder, dto);
        }
    }

    /**
     * Shared by bindView and PraiseClickListener so that the like color and icon follow isgood in
     * one place. A value of 1 means liked; every other value means unliked.
     */
    void setPraiseState(final ReplyDto dto, ViewHolder holder) {
        if(dto.getIsgood() == 1) {
            holder.zanCount.setTextColor(context.getResources().getColor(R.color.color_topic_praise_click));
            holder.zanImg.setImageResource(R.drawable.like);
        }else {
            holder.zanCount.setTextColor(context.getResources().getColor(R.color.color_topic_praise_noral));
            holder.zanImg.setImageResource(R.drawable.post_icon_like);
        }
    }

    /***
     * 绑定item中的内容和图像
     * @param holder
     * @param dto
     */
    private void bindContent(ViewHolder holder, final ReplyDto dto) {

        // The text view is hidden when the filtered message is empty or whitespace only. setText
        // below still runs, so a hidden view also holds the current text.
        if(TextUtils.isEmpty(String_Utils.getFilterComment(dto.getMessage()))
                || TextUtils.isEmpty(String_Utils.getFilterComment(dto.getMessage()).trim())) {
            holder.centerContent.setVisibility(View.GONE);
        }else {
            holder.centerContent.setVisibility(View.VISIBLE);
        }
        //正则出来所有的[/img]
        holder.centerContent.setText(ImgOperateController.getInstance(context)
                .operateContainesImgMeg(String_Utils.getFilterComment(dto.getMessage())));
        //图片
        List<String> arr = String_Utils.getCommentPicTags(dto.getMessage());

        // getCommentPicTags may return null. The container is hidden when there are no images so a
        // recycled row's images do not show.
        if(arr != null && arr.size() > 0) {
            // bindImages is called only with a non-empty list.
            holder.centerImgContainer.setVisibility(View.VISIBLE);
            bindImages(arr, holder.centerImgContainer, dto);
        }else {
            holder.centerImgContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the thumbnail strip for one reply. Each picture tag becomes a view_image_error view
     * (a thumbnail plus an error view) sized from the tag's dimensions. Each is loaded through
     * loadImage and given a detail listener and a retry listener.
     */
    private void bindImages(List<String> lists, LinearLayout container, final ReplyDto dto) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // The four dimensions are summed before the int cast, so fractions are dropped only once.
        // For example, 40.5 + 10.5 + 10.4 + 10 = 71.4 gives 71. The result is passed to both size
        // helpers below.
        final int imgViewWH = (int) (context.getResources().getDimension(R.dimen.dimen_attention_top_icon_wh)
                + context.getResources().getDimension(R.dimen.dimen_news_icon_margin_l)
                + context.getResources().getDimension(R.dimen.dimen_news_icon_margin_r)
                + context.getResources().getDimension(R.dimen.dimen_news_title_container_margin_r));

        // Clearing first stops a rebound row from appending to the previous reply's thumbnails.
        container.removeAllViews();

        //点击数据
        final ArrayList<ImageItem> mImgDetailInfos = new ArrayList<>();

        // mImgDetailInfos is shared by every ImageDetailClickListener in this row. It grows as the
        // loop runs, so a later click sees all of the row's items, with only valid URL values
        // added.
        for(int j = 0; j < lists.size(); j++){
            // Inflating with a null parent drops the layout root's own layout params; addView
            // below supplies the size instead.
            View icon_container =  inflater.inflate(R.layout.view_image_error, null);

            final ImageView img = (ImageView) icon_container.findViewById(R.id.topic_iv);
            final ImageView error_img = (ImageView) icon_container.findViewById(R.id.error_iv);

            final String data = lists.get(j);

            //缩略图
            final int[][] sizeArr = String_Utils.getSize(new String[] {data});

            // getSize takes an array, so the single tag is wrapped and its width and height come
            // back in row 0. wh2 bounds the thumbnail and also caps the ImageView in loadImage.
            // wh3 is derived from the item width and wh2's height, and sizes the cell added to the
            // row.
            final int[] wh2 = String_Utils.calculateWidthAndHeight(context, sizeArr[0][0], sizeArr[0][1], imgViewWH);

            final int[] wh3 = String_Utils.caluculateImgViewWidhtAndHeight(getItemWidth(), wh2[1], imgViewWH);

            // Logs the raw size, thumbnail bound and cell size of each picture under the tag
            // "test".
            LogUtils.i("test", sizeArr[0][0] + "," + sizeArr[0][1] + "/" + wh2[0] + "," + wh2[1] + "/" + wh3[0] + "/" + wh3[1]);

            // The cell is added before any URL check, so a tag without a usable URL still takes up
            // space in the strip.
            container.addView(icon_container, wh3[0], wh3[1]);

            List<String> tempList = String_Utils.getCommentPics(data);

            String str = null;

            // Only the first match of getCommentPics is used. When there is none, str stays null
            // and the cell gets no load or listeners.
            if(tempList.size() > 0) {
                str = tempList.get(0);
            }

            if(!TextUtils.isEmpty(str)) {
                final String[] str2 = str.split(",");

                // split drops trailing empty strings, so a value made only of commas gives an
                // empty array. In that case nothing loads and the thumbnail's click is cleared.
                if(str2.length > 0 ) {
                    // Only the first part, str2[0], serves as the load URL.
                    loadImage(img, error_img, wh2, str2, true);

                    final ImageItem item = new ImageItem();
                    // Every item in a row gets the same name (the reply's tid) and the same paths
                    // (its comment); only the keys differ per picture.
                    item.setName(dto.getTid());
                    item.setPath(dto.getComment());
                    item.setThumbnailPath(dto.getComment());

                    // A two-part value such as "a,b" gives secondary key a and primary key b. A
                    // one-part value "a" uses a for both keys.
                    if(str2.length >= 2) {
                        item.setSecondaryKey(str2[0]);
                        item.setPrimaryKey(str2[1]);
                    }else {
                        item.setSecondaryKey(str2[0]);
                        item.setPrimaryKey(str2[0]);
                    }

                    mImgDetailInfos.add(item);

                    img.setOnClickListener(new ImageDetailClickListener(this, mImgDetailInfos, item));
                    // The retry reuses the same bound (wh2) and URL parts, so it repeats the first
                    // load exactly.
                    error_img.setOnClickListener(new ImageRetryClickListener(this, img, error_img, wh2, str2));
                }else {
                    img.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Starts an asynchronous load of imgUrl[0] with ImageRecycler.displayOptions. A new
     * ImageLoadingStateListener is created per call to switch error_img.
     */
    void loadImage(ImageView imageView, ImageView error_img, int[] imgWH, String[] imgUrl, boolean memory) {
        //设置缩略图
        imageView.setMaxWidth(imgWH[0]);
        // The max size caps the thumbnail at the bound computed in bindImages.
        imageView.setMaxHeight(imgWH[1]);

        // Passing false stops the loader from reading the view's measured size, which a freshly
        // inflated view does not have yet.
        ImageViewAware imageAware = new ImageViewAware(imageView, false);

        ImageLoader.getInstance().displayImage(imgUrl[0], imageAware, ImageRecycler.displayOptions, new ImageLoadingStateListener(this, imageView, error_img));
    }

    /***
     * 绑定所有的clicklistener
     * @param holder
     * @param dto
     */
    private void bindClickListeners(final ViewHolder holder, final ReplyDto dto) {

        // Header, order and like listeners are set in bindView; only the center area and the
        // avatar are wired here.
        holder.centerContainer.setOnClickListener(new CenterContainerClickListener(this, dto));

        holder.topIcon.setOnClickListener(new AuthorInfoClickListener(this, dto));
    }

    /**
     * Holds the cached child views of one row. They are created in newView and read in bindView.
     * PraiseClickListener also keeps a holder so it can update zanCount and the like styling after
     * a tap.
     */
    class ViewHolder {
        View dividerContainer;//分割区域
        View headerContainer;//头区域
        View headerArrow;//头区域箭头
        TextView headerTitle;//头标题
        ImageView leftImg;

        View orderContainer;
        TextView orderText;
        ImageView orderImg;

        View centerContainer;//帖子区域

        ImageView topIcon;
        TextView topTitle;
        TextView topSubtitle;//帖子副标题

        View zanContainer;
        TextView zanCount;
        ImageView zanImg;

        ImageView sexTag;//性别标签
        ImageView vipTag;//vipTag

        TextView centerContent;
        LinearLayout centerImgContainer;

        /**
         * TopicReplyAdapter can still build holders because it encloses this inner class.
         */
        private ViewHolder() {}
    }
}
