package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of tag views, or a single hint view when there are no tags.
 */
public class CustomListTagView extends LinearLayout implements View.OnClickListener {
	
	private Context mContext;
	private LayoutInflater mInflater;
	//保存tag的list
	private ArrayList<String> mTagList;
	
	public CustomListTagView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.setOrientation(HORIZONTAL);
	}
	
	/**
	 * 设置数据
	 * @param data
	 */
	public void setTagDatas(List<String> data){
		// Null keeps the previous mTagList and clears the row, leaving only the hint view.
		if(data == null){
			this.removeAllViews();
			initHintView();
		}else{
			// An ArrayList is kept by reference and returned as is by getAllTags; any other list
			// is copied.
			mTagList = (data instanceof ArrayList) ? (ArrayList<String>) data : new ArrayList<String>(data);
			this.removeAllViews();
			if(data.size() == 0){
				initHintView();
			}else{
				for(int i=0;i<data.size();i++){
					initTagView(data.get(i),i);
				}
			}
		}
	}
	
	/** 
	 * 标签编辑的提示view
	 */
	private void initHintView() {
		View view = mInflater.inflate(R.layout.view_tag_edit_item_text_3, null);
		addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 初始化一个tag的view
	 */
	private void initTagView(String tagname,int i){
		View view = mInflater.inflate(R.layout.view_tag_edit_item_text_2, null);
		
		TextView tagnameTV = (TextView) view.findViewById(R.id.wrap_tag_name);
		tagnameTV.setText(tagname);
		tagnameTV.setOnClickListener(this);
		
		addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	}
	
	/**
	 * 返回全部的tags
	 * @return
	 */
	public ArrayList<String> getAllTags(){
		return mTagList;
	}

	@Override
	public void onClick(View v) {
		
	}
		
		
	}
