/*
 * Shows one tag name per row. getView inflates the layout and stores a TagHolder with the name
 * view and container on the view's tag. bindView handles TagDto items only: it sets the name and
 * attaches to the container a TagClickListener carrying that tag.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class TagAdapter extends BaseWrap<BaseItemDto> {

	@Override
	public View getView(BaseItemDto dto, int position, View convertView,
			ViewGroup parent) {
		convertView = inflateView(R.layout.wrap_senttopic_tag_layout);
		TagHolder holder = new TagHolder();
		holder.container = (RelativeLayout) convertView.findViewById(R.id.wrap_tag_container);
		holder.name = (TextView) convertView.findViewById(R.id.wrap_tag_name);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(BaseItemDto dto, int position, View v) {
		TagHolder holder = (TagHolder) v.getTag();
		// Items of any other type leave the row as inflated, with no text or listener.
		if (dto instanceof TagDto) {
			TagDto tag = (TagDto) dto;
			holder.name.setText(tag.getName());
			holder.container.setOnClickListener(new TagClickListener(this, tag));
		}
	}

	private class TagHolder {
		TextView name;
		RelativeLayout container;
	}
}
