/*
 * Shows the user's labels with an icon, a name and a subject. In select mode, each row also gets a
 * check image. setLabelSelected stores the selection on each MyLabelDto. The selectedLabels map,
 * keyed by label id, is updated only inside bindLabel, so it follows a selection change once the
 * affected row is bound again. Leaving select mode clears the select flag and the map entry of
 * each row as that row is bound.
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
import com.elneria.app.presentation.model.dto.label.MyLabelDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的标签列表适配器
 */
public class MyLabelAdapter extends BaseAdapter { 

	private Context context;  

	private List<MyLabelDto> labels;

	/**
	 * When false, binding hides the check image and deselects any selected label.
	 */
	private boolean selectMode = false;

	 /**
	  * Keyed by label id, so a label appears at most once however often its row is bound.
	  * getSelectedLabels returns this map itself.
	  */
	 private Map<String,MyLabelDto> selectedLabels;
	 
	public MyLabelAdapter(Context context){
		this.context = context;  
		labels = new ArrayList<MyLabelDto>();
		selectedLabels = new  HashMap<String,MyLabelDto>();
	}

	public void setLabels(List<MyLabelDto> labels){
		this.labels = labels;
	}
	
	public void addLabels(List<MyLabelDto> labels){
		this.labels.addAll(labels);
	}
	
	public void removeLabelAt(int position){
		this.labels.remove(position);
	}
	
	public void removeLabel(MyLabelDto labelDto){
		this.labels.remove(labelDto);
	}
	
	public void clearLabels(){
		labels.clear();
	}
	
	@Override
	public int getCount() {
		return labels.size(); 
	}
	
	
	public void setLabelSelected(int position ,boolean isSelect){ 
		// Only flags the dto; the check image and selectedLabels change on the next bind of that
		// row.
		labels.get(position).setSelect(isSelect);
	}
	
	public MyLabelDto getLabel(int position){
		// Returns null when position is at or past the end of the list.
		return labels != null && labels.size() > position ? labels.get(position) : null; 
	}



	@Override
	public Object getItem(int position) { 
		return getLabel(position) ;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when a label is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyLabelViewHolder holder;

		if(convertView == null){
			holder = new MyLabelViewHolder();
			convertView = View.inflate(context, R.layout.wrap_tag_layout, null);
			holder.headerContainer = convertView.findViewById(R.id.tag_header_container);
			holder.headerTitle = (TextView)convertView.findViewById(R.id.wrap_attenter_header_title);
			holder.titleText = (TextView)convertView.findViewById(R.id.wrap_tag_title);
			holder.todayCount = (TextView)convertView.findViewById(R.id.wrap_tag_today_count);
			holder.subtitleText = (TextView)convertView.findViewById(R.id.wrap_tag_subtitle);
			holder.icon = (ImageView)convertView.findViewById(R.id.wrap_tag_icon);
			holder.arrow = (ImageView)convertView.findViewById(R.id.wrap_attenter_header_arrow);
			holder.upBlank = (LinearLayout)convertView.findViewById(R.id.up_blank);
			holder.deleteSelect = (ImageView)convertView.findViewById(R.id.delete_select);
			holder.tebWire = convertView.findViewById(R.id.teb_wire);
			convertView.setTag(holder);
		}else{
			holder = (MyLabelViewHolder)convertView.getTag();
		} 
		// todayCount and the header container are hidden for every row. bindLabel hides todayCount
		// again, so this adapter never shows it.
		holder.todayCount.setVisibility(View.GONE); 
		holder.headerContainer.setVisibility(View.GONE);
		bindLabel(labels.get(position) ,position ,convertView);  
		return convertView;
	}
  
	private void bindLabel(MyLabelDto labelDto ,int position ,View convertView) {
		final MyLabelViewHolder viewHolder = (MyLabelViewHolder)convertView.getTag(); 
		viewHolder.todayCount.setVisibility(View.GONE);
		viewHolder.tebWire.setVisibility(View.VISIBLE);
		viewHolder.titleText.setText(labelDto.getName());

		if(!TextUtils.isEmpty(labelDto.getPic())){
			// The pic string goes to String_Utils.getPics as a one-element array. Only the first
			// comma-separated entry of its first result is loaded; for example, a result
			// "a.jpg,b.jpg" loads "a.jpg".
			String[] urls = new String[]{labelDto.getPic()};
			String[] temps = String_Utils.getPics(urls);
			String url = temps[0];
			String[] loadUrls = url.split(",");
			Picasso.with(context).load(loadUrls[0]).error(R.drawable.drawable_icon_bg_color).placeholder(R.drawable.drawable_icon_bg_color).into(viewHolder.icon);
		}else{
			// Cancelling first keeps a load still pending from the recycled row's earlier label
			// from landing on this icon after the fallback drawable is set.
			Picasso.with(context).cancelRequest(viewHolder.icon);
			viewHolder.icon.setImageResource(R.drawable.drawable_icon_bg_color);
		}
		viewHolder.upBlank.setVisibility(View.GONE);
		viewHolder.arrow.setVisibility(View.GONE);
		viewHolder.subtitleText.setText(labelDto.getSubject());
		viewHolder.todayCount.setText(labelDto.getDayNum()); 

		viewHolder.deleteSelect.setVisibility(View.GONE);
		if(selectMode){  
			viewHolder.deleteSelect.setVisibility(View.VISIBLE);
			if(labelDto.isSelect()){ 
				viewHolder.deleteSelect.setImageResource(R.drawable.about_edittags_h);
				// A selected label records its current row position and is put into selectedLabels
				// each time it is bound.
				labelDto.setPosition(position);
				selectedLabels.put(labelDto.getId(), labelDto);
			}else{ 
				viewHolder.deleteSelect.setImageResource(R.drawable.about_edittags_n);
				selectedLabels.remove(labelDto.getId());
			}
		}else{ 
			if(labelDto.isSelect()){
				viewHolder.deleteSelect.setImageResource(R.drawable.about_edittags_n);
				// 反选
				labelDto.setSelect(false); 
				selectedLabels.remove(labelDto.getId());
			} 
			viewHolder.deleteSelect.setVisibility(View.GONE); 
		}  
	}

	public Map<String, MyLabelDto> getSelectedLabels() { 
		return selectedLabels;
	}
	
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode; 
	}

	class MyLabelViewHolder{
		View headerContainer;
		TextView headerTitle;
		TextView titleText;
		TextView todayCount;
		TextView subtitleText;
		ImageView icon;
		ImageView arrow;
		LinearLayout upBlank;
		ImageView deleteSelect;
		View tebWire;
	} 
	
	
}
