/*
 * Shows one praise entry per row, reusing the followed-user row layout. getView inflates it and
 * stores a PraiseHolder as the view's tag, and bindView reads that tag to fill the avatar, author
 * name, formatted date, prefixed subject and divider from a PraiseBean. Clicks on the avatar and
 * on the center content both open the author's profile. bindAttentionState draws the follow toggle
 * from is_follow but attaches no listener to it.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PraiseBean;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class PraiseAdapter extends BaseWrap<BaseItemDto> {

	@Override
	public View getView(BaseItemDto dto, int position, View convertView,
			ViewGroup parent) {
		// The layout is shared with MyAttentionAdapter, and this adapter also looks up and fills
		// the right-side title view, which that adapter leaves alone.
		convertView = inflateView(R.layout.wrap_my_attention_layout);
		PraiseHolder holder = new PraiseHolder();
		holder.topIcon = (ImageView) convertView
				.findViewById(R.id.wrap_attention_top_icon);
		holder.title = (TextView) convertView
				.findViewById(R.id.wrap_attention_top_title);
		holder.subtitle = (TextView) convertView.findViewById(R.id.wrap_attention_top_subtitle);
		holder.contentContainer = convertView.findViewById(R.id.center_content_container);
		holder.rightTitle = (TextView) convertView.findViewById(R.id.wrap_attention_top_right_title);
		holder.attentionView = (AttentionView) convertView.findViewById(R.id.wrap_attention_view);
		holder.divider = convertView.findViewById(R.id.attention_header_divide);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(BaseItemDto dto, int position, View v) {
		PraiseHolder holder = (PraiseHolder) v.getTag();
		if (dto instanceof PraiseBean) {
			PraiseBean praise = (PraiseBean) dto;
			if (praise.isShowDivide()) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
			Picasso.with(context).load(TextUtils.isEmpty(praise.getAvatar()) ? null : praise.getAvatar()).placeholder(R.drawable.general_icon_head).into(holder.topIcon);
			holder.title.setText(praise.getAuthor());
			// The raw dateline is converted to display text by String_Utils.getDateSp.
			holder.subtitle.setText(String_Utils.getDateSp(praise.getDateline()));
			// A fixed literal prefix is placed before the subject.
			holder.rightTitle.setText("赞了" + praise.getSubject());
			holder.contentContainer.setOnClickListener(new PraiseAuthorClickListener(this, praise));
			holder.topIcon.setOnClickListener(new PraiseImageClickListener(this, praise));
			bindAttentionState(holder, praise);
		}
	}
	
	private void bindAttentionState(PraiseHolder holder, PraiseBean praise) {
		// Maps is_follow to a toggle state. 0 or 2 gives UNADD, 1 gives ADD, and any other value,
		// including negatives, gives EACH.
		if (praise.getIs_follow() == 0 || praise.getIs_follow() == 2) {
			holder.attentionView.operateAddViewState(AttentionView.AttentionType.UNADD);
		} else if (praise.getIs_follow() == 1) {
			holder.attentionView.operateAddViewState(AttentionView.AttentionType.ADD);
		} else {
			holder.attentionView.operateAddViewState(AttentionView.AttentionType.EACH);
		}
	}

	private class PraiseHolder {
		ImageView topIcon;
		TextView title;
		TextView rightTitle;
		TextView subtitle;
		View divider;
		AttentionView attentionView;
		View contentContainer;
	}

}
