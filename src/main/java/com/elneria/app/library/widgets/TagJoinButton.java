/*
 * A three-state tag button whose inflated layout holds an "add" container, an "unadd" container
 * and a loading container, and shows one at a time. setTagJoinType chooses which one is visible;
 * until it is first called, visibility is whatever the layout declares. A tap on the add container
 * switches to LOADING and calls addTag, while a tap on the unadd container switches to SKIP and
 * calls skipTag. The listener is given through setTagJoinBinListener.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elneria.app.R;

public class TagJoinButton extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout mTagAddContainer, mTagUnaddContainer, mTagOperateLoading;
	private Context mContext;
	private View mTagJoinLayout;
	private OnTagJoinBinListener mListener;

	public TagJoinButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initLayout();
		initListener();
	}

	public TagJoinButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initLayout();
		initListener();
	}

	public TagJoinButton(Context context) {
		super(context);
		mContext = context;
		initLayout();
		initListener();
	}

	/**
	 * 初始化view
	 */
	private void initLayout() {
		mTagJoinLayout = View.inflate(mContext, R.layout.zeze_tag_join_button, null);
		mTagAddContainer = (RelativeLayout) mTagJoinLayout.findViewById(R.id.wrap_tag_add_container);
		mTagUnaddContainer = (RelativeLayout) mTagJoinLayout.findViewById(R.id.wrap_tag_unadd_container);
		mTagOperateLoading = (RelativeLayout) mTagJoinLayout.findViewById(R.id.wrap_tag_operate_loading);
		addView(mTagJoinLayout);
	}

	/**
	 * 初始化排除状态后的View展示状态
	 * 
	 * @param states
	 */
	private void initShowState(Integer... states) {
		// Values must be given in the order add, unadd, loading, and at least three are needed;
		// fewer values throw ArrayIndexOutOfBoundsException.
		mTagAddContainer.setVisibility(states[0]);
		mTagUnaddContainer.setVisibility(states[1]);
		mTagOperateLoading.setVisibility(states[2]);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// Only these two containers get click listeners.
		mTagAddContainer.setOnClickListener(this);
		mTagUnaddContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The visible state is changed before the listener is called, so a listener that calls
		// setTagJoinType itself, e.g. back to ADD after an error, has the last word. The listener
		// is called with no null check, so it must be set before the first tap.
		case R.id.wrap_tag_add_container:
			setTagJoinType(TagJoinBtnType.LOADING);
			mListener.addTag();
			break;
		case R.id.wrap_tag_unadd_container:
			setTagJoinType(TagJoinBtnType.SKIP);
			mListener.skipTag();
			break;
		case R.id.wrap_tag_operate_loading:
			setTagJoinType(TagJoinBtnType.LOADING);

			break;
		}
	}

	public void setTagJoinBinListener(OnTagJoinBinListener mListener) {
		this.mListener = mListener;
	}

	public interface OnTagJoinBinListener {
		public void addTag();

		public void skipTag();
	}

	/**
	 * 设置按钮的状态
	 * 
	 * @param type
	 */
	public void setTagJoinType(TagJoinBtnType type) {
		// Each state makes exactly one container VISIBLE and the other two GONE, e.g. SKIP shows
		// only the unadd container.
		switch (type) {
		case ADD:
			initShowState(View.VISIBLE, View.GONE, View.GONE);
			break;

		case SKIP:
			initShowState(View.GONE, View.VISIBLE, View.GONE);
			break;

		case LOADING:
			initShowState(View.GONE, View.GONE, View.VISIBLE);
			break;
		}
	}

	public enum TagJoinBtnType {
		ADD, SKIP, LOADING
	}

}
