/*
 * Shows label search results in the same wrap_tag_layout rows as the user's label list, filling
 * only the title, the subject and the icon. Its list is never null: the constructor creates one,
 * and both setLabels and addLabels ignore a null argument, leaving the current data in place.
 * getView inflates a row once, caches its views in a SearchLabelViewHolder, and hands each item to
 * bindLabel.
 */
package com.elneria.app.presentation.view.adapters.labels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;

import java.util.ArrayList;
import java.util.List;

public class SearchLabelAdapter extends BaseAdapter {
	
	private Context context;
	
    private List<SearchLabelResultDto> labels;
    

	public SearchLabelAdapter(Context context){ 
		this.context = context;  
		labels = new ArrayList<SearchLabelResultDto>(); 
	}

	public void setLabels(List<SearchLabelResultDto> labels){
		// Stores the caller's list itself, so later addLabels and clearLabels change that same
		// list.
		if(labels != null) this.labels = labels;
	}
	
	public void addLabels(List<SearchLabelResultDto> labels){
		if(labels != null) this.labels.addAll(labels);
	}
	
	public void clearLabels(){
		labels.clear();
	}
	
	@Override
	public int getCount() {
		return labels != null && labels.size() > 0 ? labels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is empty; otherwise the list is indexed directly.
		return labels != null && labels.size() > 0 ? labels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchLabelViewHolder holder;
		if(convertView == null){
			holder = new SearchLabelViewHolder();
			convertView = View.inflate(context, R.layout.wrap_tag_layout, null);
			holder.headerContainer = convertView.findViewById(R.id.tag_header_container);
			
			holder.headerTitle = (TextView)convertView.findViewById(R.id.wrap_attenter_header_title);
			holder.titleText = (TextView)convertView.findViewById(R.id.wrap_tag_title);
			holder.todayCount = (TextView)convertView.findViewById(R.id.wrap_tag_today_count);
			
			holder.subtitleText = (TextView)convertView.findViewById(R.id.wrap_tag_subtitle);
			holder.icon = (ImageView)convertView.findViewById(R.id.wrap_tag_icon);
			
			holder.upBlank = (LinearLayout)convertView.findViewById(R.id.up_blank);
			
			convertView.setTag(holder);
		}else{
			holder = (SearchLabelViewHolder)convertView.getTag();
		}  
		holder.todayCount.setVisibility(View.GONE);
		// Goes through getItem, which returns an item only for a non-empty list. ListView requests
		// rows only while getCount is above zero.
		bindLabel((SearchLabelResultDto) getItem(position) ,position ,convertView);
		return convertView;
	}
	
	class SearchLabelViewHolder{
		View headerContainer;
		TextView headerTitle;
		TextView titleText;
		TextView todayCount;
		TextView subtitleText;
		ImageView icon;
		LinearLayout upBlank;
	}

    private void bindLabel(SearchLabelResultDto item , int position ,View convertView) {
        final SearchLabelViewHolder viewHolder = (SearchLabelViewHolder)convertView.getTag(); 
        viewHolder.todayCount.setVisibility(View.GONE);
        viewHolder.headerContainer.setBackgroundResource(R.color.search_title_hint); 
    	// The header container is hidden for every result row.
    	viewHolder.headerContainer.setVisibility(View.GONE); 
        viewHolder.titleText.setText(item.getName());

        // Only the first comma-separated entry of getPics's first result is loaded; for example,
        // "a.jpg,b.jpg" loads "a.jpg".
        if(!TextUtils.isEmpty(item.getPic())){
        	String[] urls = new String[]{item.getPic()};
        	String[] temps = String_Utils.getPics(urls);
        	String url = temps[0];
        	String[] loadUrls = url.split(",");
        	Picasso.with(context).load(loadUrls[0]).error(R.drawable.drawable_icon_bg_color).placeholder(R.drawable.drawable_icon_bg_color).into(viewHolder.icon);
        }else{
        	// Cancelling stops a pending load from the row's previous result from replacing the
        	// fallback drawable.
        	Picasso.with(context).cancelRequest(viewHolder.icon);
        	viewHolder.icon.setImageResource(R.drawable.drawable_icon_bg_color);
        }
        viewHolder.upBlank.setVisibility(View.GONE);
        viewHolder.subtitleText.setText(item.getSubject());
        // The day count is set, but todayCount stays hidden in this adapter.
        viewHolder.todayCount.setText(item.getDayNum()); 
    }
}
