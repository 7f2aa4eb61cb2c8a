/*
 * Lists school search results. getView inflates each row and stores its name, distance, container
 * and divider in a SearchSchoolHolder on the view's tag. bindView fills these from a
 * SearchSchoolInfo and sends container clicks to a SearchSchoolClickListener.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.SearchSchoolInfo;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class SearchSchoolAdapter extends BaseWrap<BaseItemDto> {

	@Override
	public View getView(BaseItemDto dto, int position, View convertView,
			ViewGroup parent) {
		convertView = inflateView(R.layout.wrap_search_school);
		SearchSchoolHolder holder = new SearchSchoolHolder();
		holder.container = convertView.findViewById(R.id.search_school_container);
		holder.name = (TextView) convertView.findViewById(R.id.search_school_item_name);
		holder.distance = (TextView) convertView.findViewById(R.id.search_school_item_distance_name);
		holder.divider = convertView.findViewById(R.id.attention_header_divide);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(BaseItemDto dto, int position, View v) {
		SearchSchoolHolder holder = (SearchSchoolHolder) v.getTag();
		if (dto instanceof SearchSchoolInfo) {
			SearchSchoolInfo school = (SearchSchoolInfo) dto;
			holder.name.setText(school.getName());
			// A null or empty distance is shown as an empty string.
			holder.distance.setText(TextUtils.isEmpty(school.getDistance()) ? "" : school.getDistance());
			// Only the row at position 0 shows the divider; every other row hides it, which resets
			// recycled rows too.
			if (position == 0) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
			holder.container.setOnClickListener(new SearchSchoolClickListener(this, school));
		}
	}

	private class SearchSchoolHolder {
		TextView name;
		TextView distance;
		View container;
		View divider;
	}
}
