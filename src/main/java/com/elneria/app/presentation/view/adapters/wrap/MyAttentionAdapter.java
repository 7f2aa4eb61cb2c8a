/*
 * Builds and fills one row of a followed-user list. getView inflates the row and stores a
 * MyAttentionHolder of its child views as the view's tag, and bindView reads that tag back, so
 * getView must have run on a view before bindView does. bindView acts only on MyAttentionDto
 * items: it sets the avatar, name, subtitle, gender icon and divider, and it attaches click
 * listeners that share the same dto. The follow toggle is set up through bindAttentionView, whose
 * listener keeps the dto and holder so it can update both when tapped.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyAttentionDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class MyAttentionAdapter extends BaseWrap<BaseItemDto> {

	@Override
	public View getView(BaseItemDto dto, int position, View convertView,
			ViewGroup parent) {
		// convertView is replaced on every call, so each call inflates a fresh row, and the
		// lookups below expect the layout to contain every listed id.
		convertView = inflateView(R.layout.wrap_my_attention_layout);
		MyAttentionHolder holder = new MyAttentionHolder();
		holder.topIcon = (ImageView) convertView
				.findViewById(R.id.wrap_attention_top_icon);
		holder.title = (TextView) convertView
				.findViewById(R.id.wrap_attention_top_title);
		holder.sexTag = (ImageView) convertView.findViewById(R.id.wrap_sex_tag);
		holder.vipTag = (ImageView) convertView.findViewById(R.id.wrap_topic_vip_tag);
		holder.subtitle = (TextView) convertView.findViewById(R.id.wrap_attention_top_subtitle);
		holder.attentionView = (AttentionView) convertView.findViewById(R.id.wrap_attention_view);
		holder.divider = convertView.findViewById(R.id.attention_header_divide);
		holder.contentContainer = convertView.findViewById(R.id.center_content_container);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(BaseItemDto dto, int position, View v) {
		MyAttentionHolder holder = (MyAttentionHolder) v.getTag();
		if (dto instanceof MyAttentionDto) {
			MyAttentionDto attention = (MyAttentionDto) dto;
			if (attention.isShowDivide()) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
			// An empty avatar string is turned into null so Picasso shows the placeholder rather
			// than trying an empty path.
			Picasso.with(context).load(TextUtils.isEmpty(attention.getAvatar()) ? null : attention.getAvatar()).placeholder(R.drawable.general_icon_head).into(holder.topIcon);
			holder.title.setText(attention.getFusername());
			if (TextUtils.isEmpty(attention.getTitle())) {
				holder.subtitle.setVisibility(View.GONE);
			} else {
				holder.subtitle.setVisibility(View.VISIBLE);
			}
			holder.subtitle.setText(attention.getTitle());
			// Only a sex value of 1 selects the boy icon; any other value, including 0, shows the
			// girl icon.
			if (attention.getSex() == 1) {
				holder.sexTag.setImageResource(R.drawable.home_icon_boy);
			} else {
				holder.sexTag.setImageResource(R.drawable.home_icon_girl);
			}
			// The VIP badge uses the same title-emptiness test as the subtitle, so the two appear
			// or hide together.
			if (TextUtils.isEmpty(attention.getTitle())) {
				holder.vipTag.setVisibility(View.GONE);
			} else {
				holder.vipTag.setVisibility(View.VISIBLE);
			}
			holder.contentContainer.setOnClickListener(new MyAttentionAdapterNameClickListener(this, attention));
			holder.topIcon.setOnClickListener(new MyAttentionAdapterAvatarClickListener(this, attention));
			bindAttentionView(holder, attention);
		}
	}

	/**
	 * Draws the toggle from is_follow, tags the view with the uid, and installs a listener holding
	 * this dto and holder.
	 */
	private void bindAttentionView(MyAttentionHolder holder,
			final MyAttentionDto dto) {
		holder.attentionView.operateAddViewState(dto.getIs_follow());
		holder.attentionView.setTag(dto.getUid());
		holder.attentionView
				.setOnAttentionListener(new MyAttentionFollowListener(this, dto, holder));
	}

	class MyAttentionHolder {
		ImageView topIcon;
		TextView title;
		ImageView sexTag;
		ImageView vipTag;
		TextView subtitle;
		AttentionView attentionView;
		View divider;
		View contentContainer;
	}

}
