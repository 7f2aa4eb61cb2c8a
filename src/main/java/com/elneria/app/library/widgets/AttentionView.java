/*
 * Compound button that inflates view_attention_btn into itself and, once a state is set, shows one
 * of four child containers for that AttentionType. Callers set the state with operateAddViewState,
 * by enum or by int code. A tap on the add, has-added or each container goes to the
 * OnAttentionListener with the last state set, which is null until a state is first set.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elneria.app.R;

public class AttentionView extends RelativeLayout implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mInflater;
	
	private RelativeLayout mAddContainer;
	private RelativeLayout mOperateContainer;
	private RelativeLayout mhasAddContainer;
	private RelativeLayout meachContainer;
	
	private OnAttentionListener mAttentionListener;
	
	private AttentionType mAttentionType;
	
	public static final int ADD = 0;
	public static final int UNADD = 1;
	
	
	public AttentionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// initView must run first, because initListener dereferences the container fields it
		// assigns.
		initView();
		initListener();
	}
	
	private void initListener(){
		mAddContainer.setOnClickListener(this);
		mhasAddContainer.setOnClickListener(this);
		meachContainer.setOnClickListener(this);
	}
	
	private void initView(){
		// With a null root, the inflated layout's own layout params are not applied, so addView
		// below supplies wrap_content for both dimensions.
		View vContainer = mInflater.inflate(R.layout.view_attention_btn, null);
		mAddContainer = (RelativeLayout)vContainer.findViewById(R.id.wrap_topic_add_container);
		mOperateContainer = (RelativeLayout)vContainer.findViewById(R.id.wrap_topic_operate_loading);
		mhasAddContainer = (RelativeLayout)vContainer.findViewById(R.id.wrap_topic_unadd_container);
		meachContainer = (RelativeLayout)vContainer.findViewById(R.id.wrap_topic_each_container);
		addView(vContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wrap_topic_add_container:
			operateAdd();
			break;
		case R.id.wrap_topic_unadd_container:
			operateUnAdd();
			break;
		// The each container is handled like the has-added one: tapping it reports an unadd.
		case R.id.wrap_topic_each_container:
			operateUnAdd();
			break;
		}
	}
	
	private void operateUnAdd(){
		if(mAttentionListener != null){
			mAttentionListener.onUnAdd(mAttentionType);
		}
	}
	
	private void operateAdd(){
		if(mAttentionListener != null){
			mAttentionListener.onAdd(mAttentionType);
		}
	}
	
	public void setOnAttentionListener(OnAttentionListener listener){
		mAttentionListener = listener;
	}
	
	/**
	 * UNADD shows the add container and ADD shows the has-added one, so the visible button offers
	 * the opposite action. For example, state ADD shows only the has-added container, and tapping
	 * it calls onUnAdd(ADD).
	 */
	public void operateAddViewState(AttentionType type){
		mAttentionType = type;
		switch(type){
		case OPERATEING:
			initStateView(View.GONE, View.GONE, View.GONE);
			mOperateContainer.setVisibility(View.VISIBLE);
			break;
		case ADD:
			initStateView(View.GONE, View.VISIBLE, View.GONE);
			break;
		case UNADD:
			initStateView(View.VISIBLE, View.GONE, View.GONE);
			break;
		case EACH:
			initStateView(View.GONE, View.GONE, View.VISIBLE);
			break;
		default:
			break;
			
		}
	}


	/**
	 * Codes 0 and 2 both map to UNADD. Values outside -1 to 3 leave the view and the stored state
	 * unchanged.
	 */
	public void operateAddViewState(int type){
		switch(type){
		case -1:
			operateAddViewState(AttentionType.OPERATEING);
			break;
		case 0:
			operateAddViewState(AttentionType.UNADD);
			break;
		case 1:
			operateAddViewState(AttentionType.ADD);
			break;
		case 2:
			operateAddViewState(AttentionType.UNADD);
			break;
		case 3:
			operateAddViewState(AttentionType.EACH);
			break;
		}
	}

	private void initStateView(int vAdd, int vHasAdd, int vEach){
		// Hiding the loading container first means every non-loading state ends with it gone; the
		// OPERATEING case shows it again afterwards.
		mOperateContainer.setVisibility(View.GONE);
		mAddContainer.setVisibility(vAdd);
		mhasAddContainer.setVisibility(vHasAdd);
		meachContainer.setVisibility(vEach);
	}
	
	
	public interface OnAttentionListener{
		void onAdd(AttentionType attentionType);
		void onUnAdd(AttentionType attentionType);
	}
	
	public enum AttentionType{
		UNADD, ADD, EACH, OPERATEING
	}
	
}
