/*
 * Builds tag labels from a list of BaseItemDto items and hands them, together with the window
 * manager, to a HotwordGroupView. Each label's view id is its index in the stored list. A tap
 * therefore reports the matching item to the OnListTagClickListener.
 */
package com.elneria.app.library.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.label.TagDto;

import java.util.ArrayList;
import java.util.List;

public class CustomSearchResultTagView extends RelativeLayout implements View.OnClickListener {
	/** 资源 */
	private LayoutInflater mInflater;
	private Context mContext;
	private List<BaseItemDto> mTagList;
	/** 监听器 */
	private OnListTagClickListener mListener;
	private HotwordGroupView mGroupView;
	private List<TextView> mTextViews = new ArrayList<TextView>();

	public CustomSearchResultTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		View view = mInflater.inflate(R.layout.view_search_result_tag, null);
		mGroupView = (HotwordGroupView) view.findViewById(R.id.hotwordcontainer);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setTagDatas(List<BaseItemDto> data) {
		// Null keeps the previous labels and list.
		if (data != null) {
			mTagList = data;
			mGroupView.removeAllViews();
			mTextViews.clear();
			for (int i = 0; i < data.size(); i++) {
				initTagView(data.get(i), i);
			}
			// An empty list leaves the group cleared without calling init. The context must be an
			// Activity, or this cast fails.
			if (mTextViews.size() > 0) {
				mGroupView.init(mTextViews, ((Activity)mContext).getWindowManager());
			}
		}
	}

	/**
	 * 初始化一个tag的view
	 */
	private void initTagView(BaseItemDto bean, int i) {
		TextView tagnameTV = (TextView) mInflater.inflate(R.layout.view_tag_content_search_layout, null);
		tagnameTV.setId(i);
		// Items that are not TagDto still get a label and an index, but their text is not set, so
		// positions stay aligned with mTagList.
		if (bean instanceof TagDto) {
			tagnameTV.setText(((TagDto) bean).getName());
		}
		tagnameTV.setOnClickListener(this);
		// Labels are only collected here; they reach the group through init, not through addView.
		mTextViews.add(tagnameTV);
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
		public void onClickTag(BaseItemDto bean);
	}

}
