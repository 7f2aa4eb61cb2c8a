/*
 * Fills a list or grid of topic rows. getView inflates zz_topic_list_item only when there is no
 * view to reuse, and stores that row's child views in a holder kept as the view's tag. updateView
 * then fills those child views from one TopicMainDto. Rows build up through setData and are
 * removed by clearData; neither method notifies the adapter, so the caller must do that. The
 * author area and the whole item layout share one click listener, and each carries its DTO as a
 * tag so the listener can tell which topic was tapped.
 */
package com.elneria.app.presentation.view.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView.STGVImageView;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.weiget.CircularImage;
import org.elrivex.mini.utils.DateLineUtils;

public class TopicMainListAdapter extends BaseAdapter {

	/**
	 * The constructor creates this list and no shown code reassigns it, so the null checks below
	 * in practice only guard against an empty list.
	 */
	private List<TopicMainDto> mDataList;
	private Context mContext;
	/**
	 * This listener receives the tapped view, and that view's tag holds the TopicMainDto bound by
	 * the latest updateView call.
	 */
	private View.OnClickListener mListener;


	public TopicMainListAdapter(Context mContext, View.OnClickListener listener) {
		this.mContext = mContext;
		mListener = listener;
		mDataList = new ArrayList<TopicMainDto>();
	}

	/**
	 * 创建新视图
	 *
	 * @param statusDto ListView绑定值
	 * @param group
	 * @param convertView 旧View
	 * @return
	 */
	public View createView(TopicMainDto statusDto, int position, View convertView, ViewGroup group) {
		return convertView;
	}

	/**
	 * 绑定视图
	 *
	 * @param holder holder
	 * @param value  绑定值
	 * @param index  当前View索引
	 * @param view   当前View
	 */
	public void updateView(TopicMainListHolder holder, TopicMainDto value, final int index, View view) {
		holder.zz_topic_list_item_title_one.setText(value.getSubject());
		// 设置默认高度与宽度
		holder.zz_topic_list_item_icon_one.mHeight = 300;
		holder.zz_topic_list_item_icon_one.mWidth = 220;

		if (value.getPic() != null && value.getPic().length > 0) {
			// Only the first picture's entry from String_Utils.getSize is read, and its element 1
			// becomes the height only if it is nonzero and below 300: 180 gives 180, while 0 or
			// 450 keeps 300.
			int[] picHeightArray = String_Utils.getSize(value.getPic())[0];
			if (picHeightArray != null && picHeightArray[1] != 0 && picHeightArray[1] < 300) {
				holder.zz_topic_list_item_icon_one.mHeight = picHeightArray[1];
			}

			// Only the first picture URL is loaded; an empty URL skips Picasso and shows img_bk
			// directly.
			String topicIconUrl = String_Utils.getPics(value.getPic())[0];
			if (!TextUtils.isEmpty(topicIconUrl)) {
				Picasso.with(mContext)
						.load(topicIconUrl)
						.placeholder(R.drawable.img_bk)
						.error(R.drawable.img_bk)
						.into(holder.zz_topic_list_item_icon_one);
			} else {
				Drawable dr = mContext.getResources().getDrawable(R.drawable.img_bk);
				holder.zz_topic_list_item_icon_one.setImageDrawable(dr);
			}

		} else {
			Drawable dr = mContext.getResources().getDrawable(R.drawable.img_bk);
			holder.zz_topic_list_item_icon_one.setImageDrawable(dr);
		}
		holder.zz_topic_list_item_praise_one.setText(String.valueOf(value.getRecommend_add()));
		holder.zz_topic_list_item_comment_one.setText(String.valueOf(value.getReplies()));
		// An empty avatar string is passed as null because Picasso shows the placeholder for a
		// null path but throws for an empty one.
		Picasso.with(mContext)
				.load(TextUtils.isEmpty(value.getAvatar()) ? null : value.getAvatar())
				.placeholder(R.drawable.ic_quanzi_ic)
				.error(R.drawable.ic_quanzi_ic)
				.into(holder.zz_topic_list_item_avatar_icon_one);
		holder.zz_topic_list_item_avatar_one.setText(value.getAuthor());

		// A sex of 1 or 2 picks the man or woman icon, and 0 hides the icon while keeping its
		// space. Any other value leaves the icon and visibility set by whichever row last used
		// this view.
		switch (value.getSex()) {
			case 1:
				holder.zz_topic_list_item_gender_one.setVisibility(View.VISIBLE);
				holder.zz_topic_list_item_gender_one.setImageDrawable(mContext.getResources().getDrawable(R.drawable.man));
				break;
			case 2:
				holder.zz_topic_list_item_gender_one.setVisibility(View.VISIBLE);
				holder.zz_topic_list_item_gender_one.setImageDrawable(mContext.getResources().getDrawable(R.drawable.woman));
				break;
			case 0:
				holder.zz_topic_list_item_gender_one.setVisibility(View.INVISIBLE);
				break;
		}
		// lastpost is turned into a string before DateLineUtils.getDateSp formats it.
		holder.zz_topic_list_item_post_time_one.setText(DateLineUtils.getDateSp(String.valueOf(value.getLastpost())));

		// An empty grade is set to GONE rather than INVISIBLE, so the space it took is given up.
		if (!TextUtils.isEmpty(value.getGrade())) {
			holder.zz_topic_list_item_grade_one.setVisibility(View.VISIBLE);
			holder.zz_topic_list_item_grade_one.setText(value.getGrade());
		} else {
			holder.zz_topic_list_item_grade_one.setVisibility(View.GONE);
		}
		// An age of 0 counts as not set, and its view is removed from the layout.
		if (0 != value.getAge()) {
			holder.zz_topic_list_item_age_one.setVisibility(View.VISIBLE);
			holder.zz_topic_list_item_age_one.setText(value.getAge() + "");
		} else {
			holder.zz_topic_list_item_age_one.setVisibility(View.GONE);
		}

		// The tags are set again on every bind so that clicks on a reused view report the DTO of
		// its current row, not an earlier one.
		holder.zz_topic_list_item_uset_layout.setTag(value);
		holder.zz_topic_list_item_uset_layout.setOnClickListener(mListener);
		holder.zz_topic_list_item_layout_one.setTag(value);
		holder.zz_topic_list_item_layout_one.setOnClickListener(mListener);
	}

	public void setData(List<TopicMainDto> dataList) {
		mDataList.addAll(dataList);
	}

	public void clearData() {
		mDataList.clear();
	}

	@Override
	public int getCount() {
		return mDataList != null && mDataList.size() != 0 ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// This returns null only when the list is empty; with items present, a position out of
		// range throws.
		return mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The ID is parsed from the tid string, so a tid that is not numeric throws
		// NumberFormatException. The position is used as the ID only when the list is empty.
		return mDataList != null && mDataList.size() > 0 ? Long.parseLong(mDataList.get(position).getTid()) : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		TopicMainListHolder holder;
		// Child views are looked up once per inflated view. Reused views get the holder back from
		// their tag, which saves repeated findViewById calls while scrolling.
		if (view == null) {
			view = View.inflate(mContext, R.layout.zz_topic_list_item, null);
			holder = new TopicMainListHolder();
			holder.zz_topic_list_item_layout_one = (RelativeLayout) view.findViewById(R.id.zz_topic_list_item_layout_one);
			holder.zz_topic_list_item_icon_one = (STGVImageView) view.findViewById(R.id.zz_topic_list_item_icon_one);
			holder.zz_topic_list_item_title_one = (TextView) view.findViewById(R.id.zz_topic_list_item_title_one);
			holder.zz_topic_list_item_praise_icon_one = (ImageView) view.findViewById(R.id.zz_topic_list_item_praise_icon_one);
			holder.zz_topic_list_item_praise_one = (TextView) view.findViewById(R.id.zz_topic_list_item_praise_one);
			holder.zz_topic_list_item_comment_icon_one = (ImageView) view.findViewById(R.id.zz_topic_list_item_comment_icon_one);
			holder.zz_topic_list_item_comment_one = (TextView) view.findViewById(R.id.zz_topic_list_item_comment_one);
			holder.zz_topic_list_item_avatar_icon_one = (CircularImage) view.findViewById(R.id.zz_topic_list_item_avatar_icon_one);
			holder.zz_topic_list_item_avatar_one = (TextView) view.findViewById(R.id.zz_topic_list_item_avatar_one);
			holder.zz_topic_list_item_post_time_one = (TextView) view.findViewById(R.id.zz_topic_list_item_post_time_one);
			holder.zz_topic_list_item_gender_one = (ImageView) view.findViewById(R.id.zz_topic_list_item_gender_one);
			holder.zz_topic_list_item_grade_one = (TextView) view.findViewById(R.id.zz_topic_list_item_grade);
			holder.zz_topic_list_item_age_one = (TextView) view.findViewById(R.id.zz_topic_list_item_age);
			holder.zz_topic_list_item_uset_layout = (RelativeLayout) view.findViewById(R.id.zz_topic_list_item_uset_layout);
			holder.zz_topic_list_item_constellation_one = (TextView) view.findViewById(R.id.zz_topic_list_item_constellation);
			view.setTag(holder);
		} else {
			holder = (TopicMainListHolder) view.getTag();
		}
		// The row is read straight from mDataList, so position must be below getCount.
		updateView(holder, mDataList.get(position), position, view);

		// Item clicks are intentionally ignored; clicks are handled by the inner layouts
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
		return view;
	}


	/**
	 * Holds references to one inflated row's child views, looked up by the ids in
	 * zz_topic_list_item.
	 */
	private class TopicMainListHolder {

		RelativeLayout zz_topic_list_item_layout_one;
		STGVImageView zz_topic_list_item_icon_one;
		TextView zz_topic_list_item_grade_one;
		TextView zz_topic_list_item_age_one;
		TextView zz_topic_list_item_title_one;
		TextView zz_topic_list_item_praise_one;
		TextView zz_topic_list_item_comment_one;
		ImageView zz_topic_list_item_praise_icon_one;
		ImageView zz_topic_list_item_comment_icon_one;
		CircularImage zz_topic_list_item_avatar_icon_one;
		TextView zz_topic_list_item_avatar_one;
		TextView zz_topic_list_item_post_time_one;
		ImageView zz_topic_list_item_gender_one;
		TextView zz_topic_list_item_constellation_one;
		RelativeLayout zz_topic_list_item_uset_layout;
	}

}
