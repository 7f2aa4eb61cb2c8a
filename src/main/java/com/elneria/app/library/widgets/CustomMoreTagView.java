/*
 * A horizontal row of tag labels built from SimpleTagBean items, with one inflated TextView per
 * item. Tapping a label reports its bean to an OnListTagClickListener. setTagDatas rebuilds the
 * row and gives each label its index as view id, so onClick can map it back into the stored list.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.SimpleTagBean;

import java.util.List;

public class CustomMoreTagView extends LinearLayout implements View.OnClickListener {
	/** 资源 */
	private LayoutInflater mInflater;
	private Context mContext;
	private List<SimpleTagBean> mTagList;
	/** 监听器 */
	private OnListTagClickListener mListener;

	public CustomMoreTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.setOrientation(HORIZONTAL);
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setTagDatas(List<SimpleTagBean> data) {
		// Null leaves the current labels and list as they are; an empty list clears the row.
		if (data != null) {
			// The list is kept by reference. If the caller reorders or shrinks it while these
			// labels are shown, onClick picks the wrong bean or goes out of range.
			mTagList = data;
			this.removeAllViews();
			for (int i = 0; i < data.size(); i++) {
				initTagView(data.get(i), i);
			}
		}
	}

	/**
	 * 初始化一个tag的view
	 */
	private void initTagView(SimpleTagBean bean, int i) {
		TextView tagnameTV = (TextView) mInflater.inflate(
				R.layout.view_tag_content_layout, null);
		tagnameTV.setId(i);
		tagnameTV.setText(bean.getTagname());
		tagnameTV.setOnClickListener(this);
		addView(tagnameTV, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClickTag(mTagList.get(v.getId()));
		}

	}

	public void setOnListTagClickListener(OnListTagClickListener listener) {
		this.mListener = listener;
	}

	/** 点击监听事件 */
	public interface OnListTagClickListener {
		public void onClickTag(SimpleTagBean bean);
	}

}
