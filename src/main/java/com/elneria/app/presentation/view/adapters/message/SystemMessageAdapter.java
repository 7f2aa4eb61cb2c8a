/*
 * Lists system notices, with each row showing the author, a formatted date and the note's message
 * text. The setters replace, append to or clear the list without calling notifyDataSetChanged, so
 * callers must refresh the view themselves. Rows are recycled through a holder stored as the
 * view's tag.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.SystemMessageDto;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
	
	private Context context;
	private List<SystemMessageDto> messages;

	class SystemMessageHolder {
		TextView name;
		ImageView avatar;
		TextView date;
		TextView content;
	}


	public SystemMessageAdapter(Context context) {
		this.context = context;
		messages = new ArrayList<SystemMessageDto>();
	}
	
	/**
	 * Keeps the given list itself, not a copy; passing null makes the adapter report zero rows.
	 */
	public void setMessages(List<SystemMessageDto> systemMessageDtos){
		this.messages = systemMessageDtos;
	}
	
	public void addMessages(List<SystemMessageDto> systemMessageDtos){
		this.messages.addAll(systemMessageDtos);
	}
	
	public void clear(){
		this.messages.clear();
	}
	
	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Out-of-range positions and a null list give null rather than an exception.
		return messages != null && messages.size() > position ? messages
				.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMessageHolder holder;
		View view = null;

		if(null == convertView){
			view = View.inflate(context, R.layout.zeze_system_message_item,null);
			holder = new SystemMessageHolder();
			holder.name = (TextView) view.findViewById(R.id.system_message_name);
			holder.avatar = (ImageView) view.findViewById(R.id.system_message_avatar);
			holder.date = (TextView) view.findViewById(R.id.system_message_grade);
			holder.content = (TextView) view.findViewById(R.id.system_message_message);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (SystemMessageHolder)view.getTag();
		}

		// Reads the list directly, relying on the view asking only for positions below getCount.
		SystemMessageDto item = messages.get(position);
		if(null != item){
			holder.name.setText(item.getAuthor());
			holder.date.setText(String_Utils.getDateSp(item.getDateline()));
			holder.content.setText(item.getNote().getMessage());
		}
		return view;
	}
}
