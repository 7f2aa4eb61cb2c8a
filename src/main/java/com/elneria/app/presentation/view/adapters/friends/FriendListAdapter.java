/*
 * Feeds a ListView with one row per friend, showing a nickname, an avatar, optional class, area,
 * grade and constellation texts, an online status, a distance, a vip tag and a sex icon. The
 * adapter holds one list. setFriends replaces it, addFriends appends to it, and getView reads it
 * through getItem. Each row view is inflated once, and its child views are cached in a
 * FriendViewHolder stored as the view's tag. Every getView call then rebinds those views from the
 * current friend. Neither setter calls notifyDataSetChanged, so the caller does that after
 * changing the data.
 */
package com.elneria.app.presentation.view.adapters.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.CircleImageView;
import com.elneria.app.presentation.model.dto.FirendDto;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list so getCount works before any data arrives. setFriends stores the
	 * caller's list itself, so later addFriends calls append into that same list.
	 */
	private List<FirendDto> friends;

	public FriendListAdapter(Context context) {
		this.context = context;
		friends = new ArrayList<FirendDto>();
	}

	public void setFriends(List<FirendDto> firends) {
		this.friends = firends;
	}

	public void addFriends(List<FirendDto> friends) {
		this.friends.addAll(friends);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {

		return friends.size() >= position ? friends.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			holder = new FriendViewHolder();
			// Inflating only when convertView is null lets the list reuse rows that scrolled off.
			// The holder kept in the tag saves repeating the findViewById lookups.
			convertView = View.inflate(context, R.layout.zeze_firend_contact_layout, null);
			holder.areaText = (TextView) convertView.findViewById(R.id.firend_area);
			holder.gradeText = (TextView) convertView.findViewById(R.id.firend_grade);
			holder.constellationText = (TextView) convertView
					.findViewById(R.id.firend_constellation);
			holder.titleText = (TextView) convertView.findViewById(R.id.firend_top_title);
			holder.sexTag = (ImageView) convertView.findViewById(R.id.wrap_sex_tag);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.firend_top_icon);
			holder.viewContainer = (TextView) convertView.findViewById(R.id.firend_view_container);
			holder.topLine = convertView.findViewById(R.id.firend_top_line);
			holder.vipTag = (ImageView) convertView.findViewById(R.id.firend__vip_tag);
			holder.distanceText = (TextView) convertView.findViewById(R.id.firend_view_distance);
			holder.classInfoText = (TextView) convertView.findViewById(R.id.school_class_info);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		holder.topLine.setVisibility(View.VISIBLE);
		// When the item is null, the recycled row keeps whatever the previous friend left in it.
		FirendDto friend = (FirendDto) getItem(position);
		if (friend != null) {
			// Each optional text follows the same pattern. A non-empty value is shown and filled;
			// an empty one is set to GONE, so the row takes no space for it.
			if (!TextUtils.isEmpty(friend.getSchool_class_info())) {
				holder.classInfoText.setVisibility(View.VISIBLE);
				holder.classInfoText.setText(friend.getSchool_class_info());
			} else {
				holder.classInfoText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(friend.getReside())) {
				holder.areaText.setVisibility(View.VISIBLE);
				holder.areaText.setText(friend.getReside());

			} else {
				holder.areaText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(friend.getGrade())) {
				holder.gradeText.setVisibility(View.VISIBLE);
				holder.gradeText.setText(friend.getGrade());
			} else {
				holder.gradeText.setVisibility(View.GONE);
			}
			// 星座
			if (!TextUtils.isEmpty(friend.getConstellation())) {
				holder.constellationText.setVisibility(View.VISIBLE);
				holder.constellationText.setText(friend.getConstellation());
			} else {
				holder.constellationText.setVisibility(View.GONE);
			}
			holder.titleText.setText(friend.getNickName());
			// An empty avatar path is passed as null, because Picasso rejects an empty string but
			// shows the placeholder for a null path.
			Picasso.with(context).load(TextUtils.isEmpty(friend.getAvatar()) ? null : friend.getAvatar()).placeholder(R.drawable.general_icon_head)
					.into(holder.avatar);
			// String_Utils.getDateSp formats the last-seen time. When the result equals the
			// just_now string, the row shows the on_lin text in the login_main_tag color.
			// Otherwise it shows the formatted time in the hint color.
			if (context.getString(R.string.just_now)
					.equals(String_Utils.getDateSp(friend.getLastdate()))) {
				holder.viewContainer.setText(context.getString(R.string.on_lin));
				holder.viewContainer.setTextColor(context.getResources().getColor(
						R.color.login_main_tag));
			} else {
				holder.viewContainer.setText(String_Utils.getDateSp(friend.getLastdate()));
				holder.viewContainer.setTextColor(context.getResources().getColor(
						R.color.login_support_title_hint));
			}

			holder.distanceText.setText(friend.getLocation());
			// A non-empty title is the only condition for showing the vip tag.
			if (!TextUtils.isEmpty(friend.getTitle())) {
				holder.vipTag.setVisibility(View.VISIBLE);
			} else {
				holder.vipTag.setVisibility(View.GONE);
			}
			int sex = friend.getSex();
			// 0:未知，1：男 2：女
			switch (sex) {
			case 0:
				holder.sexTag.setVisibility(View.GONE);
				break;
			case 1:
				holder.sexTag.setImageResource(R.drawable.home_icon_boy);
				holder.sexTag.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.sexTag.setImageResource(R.drawable.home_icon_girl);
				holder.sexTag.setVisibility(View.VISIBLE);
				break;
			}

		}

		return convertView;
	}

	/**
	 * Caches one row's child views; each inflated row keeps one instance as its tag.
	 */
	class FriendViewHolder {
		TextView distanceText;// 距离文本

		TextView areaText;// 地区文本

		TextView gradeText;// 年级文本

		TextView titleText;// 昵称

		TextView classInfoText;// 班级信息

		TextView constellationText;// 星座

		TextView viewContainer;// 在线状态

		ImageView sexTag;// 性别标识

		View topLine;// 顶部线条

		CircleImageView avatar;// 头像

		ImageView vipTag;// vip标识

	}

}
