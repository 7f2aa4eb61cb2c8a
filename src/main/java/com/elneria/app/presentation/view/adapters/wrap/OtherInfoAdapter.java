/*
 * Renders a person's profile header. getView inflates the layout and stores an OtherInfoHolder as
 * the view's tag. bindView reads that tag and fills the avatar, gender icon, title badge, praise
 * count, following and follower counts, and location from a PersionInfoBean. The bound bean is
 * kept in personInfo, which the two container click listeners read when clicked rather than when
 * bound, so they act on the bean bound most recently.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class OtherInfoAdapter extends BaseWrap<BaseItemDto> {

	/**
	 * Set on each bind of a PersionInfoBean and read by the attention and follow click listeners;
	 * it stays null until the first such bind.
	 */
	PersionInfoBean personInfo;
	
	@Override
	public View getView(BaseItemDto dto, int position, View convertView,
			ViewGroup parent) {
		convertView = inflateView(R.layout.wrap_other_info);
		OtherInfoHolder holder = new OtherInfoHolder();
		holder.topIcon = (ImageView) convertView.findViewById(R.id.wrap_topic_top_icon);
		holder.sexTag = (ImageView) convertView.findViewById(R.id.wrap_sex_tag);
		holder.vipTag = (ImageView) convertView.findViewById(R.id.wrap_topic_vip_tag);
		holder.praiseCount = (TextView) convertView.findViewById(R.id.wrap_other_info_praise_count);
		holder.vipText = (TextView) convertView.findViewById(R.id.wrap_other_info_vip_text);
		holder.attentionContainer = convertView.findViewById(R.id.wrap_attention_container);
		holder.attentionCount = (TextView) convertView.findViewById(R.id.wrap_attention_count);
		holder.favouriteContainer = convertView.findViewById(R.id.wrap_favourite_container);
		holder.favouriteCount = (TextView) convertView.findViewById(R.id.wrap_favourite_count);
		holder.locationInfo = (TextView) convertView.findViewById(R.id.wrap_location_info);
		holder.locationContainer = convertView.findViewById(R.id.location_container);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(BaseItemDto dto, int position, View v) {
		OtherInfoHolder holder = (OtherInfoHolder) v.getTag();
		if (dto instanceof PersionInfoBean) {
			personInfo = (PersionInfoBean) dto;
			// An empty avatar becomes null so Picasso falls back to the placeholder.
			Picasso.with(context).load(TextUtils.isEmpty(personInfo.getAvatar()) ? null : personInfo.getAvatar()).placeholder(R.drawable.general_icon_head).into(holder.topIcon);
			// Sex is a string here, and only "1" picks the boy icon; getSex() must be non-null or
			// equals throws.
			if (personInfo.getSex().equals("1")) {
				holder.sexTag.setImageResource(R.drawable.taren_icon_boy);
			} else {
				holder.sexTag.setImageResource(R.drawable.taren_icon_girl);
			}
			if (TextUtils.isEmpty(personInfo.getTitle())) {
				holder.vipTag.setVisibility(View.GONE);
			} else {
				holder.vipTag.setVisibility(View.VISIBLE);
			}
			// The praise count is inserted into a formatted string resource rather than shown as a
			// bare number.
			holder.praiseCount.setText(context.getResources().getString(R.string.string_other_info_b_zan_content, personInfo.getGoodNum()));
			holder.attentionCount.setText(personInfo.getFollowNum());
			holder.favouriteCount.setText(personInfo.getFollowMeNum());
			holder.vipText.setText(personInfo.getTitle());
			// An empty reside hides the location row, and its text is set only when the row is
			// shown.
			if (TextUtils.isEmpty(personInfo.getReside())) {
				holder.locationContainer.setVisibility(View.GONE);
			} else {
				holder.locationContainer.setVisibility(View.VISIBLE);
				holder.locationInfo.setText(personInfo.getReside());
			}
			// These listeners take the adapter rather than the bean, so they read personInfo at
			// click time.
			holder.attentionContainer.setOnClickListener(new OtherInfoAttentionClickListener(this));
			holder.favouriteContainer.setOnClickListener(new OtherInfoFollowClickListener(this));
		}
	}
	
	private class OtherInfoHolder {
		ImageView topIcon;
		TextView vipText;
		TextView praiseCount;
		ImageView sexTag;
		ImageView vipTag;
		View attentionContainer;
		TextView attentionCount;
		View favouriteContainer;
		TextView favouriteCount;
		TextView locationInfo;
		View locationContainer;
	}

}
