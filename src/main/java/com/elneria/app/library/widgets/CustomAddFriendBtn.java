/*
 * Shows one of three friend states inside an inflated layout and reports taps to a listener. The
 * constructor inflates the layout, keeps its three containers and wires their clicks. setBtnType
 * hides all three and shows just the one for the given type. Taps on the add and invite containers
 * become FriendBtnType values for the registered listener. The already-added container gets no
 * click handler, so it never reports.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elneria.app.R;

/**
 * 加好友按钮
 * 
 */
public class CustomAddFriendBtn extends RelativeLayout implements View.OnClickListener {

	/**
	 * Receives ADDFRIEND or INVITEFRIEND from onClick; this class never sends HASADD.
	 */
	public interface OnOperateFriendBtnListener {
		public void onClickBtnType(FriendBtnType type);
	}

	private Context mContext;
	/**
	 * 点击事件回调
	 */
	private OnOperateFriendBtnListener mClickListener;
	/**
	 * 加好友的点击事件
	 */
	private View mAddFriendContainer;
	/**
	 * 邀请添加好友的点击事件
	 */
	private View mInviteContainer;
	/**
	 * 已添加好友的View
	 */
	private View mHasAddFContainer;

	/**
	 * 按钮类型
	 *
	 */
	public enum FriendBtnType {
		HASADD, ADDFRIEND, INVITEFRIEND
	}

	public CustomAddFriendBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initListener();
	}

	private void initListener() {
		mAddFriendContainer.setOnClickListener(this);
		mInviteContainer.setOnClickListener(this);
	}

	private void initView() {
		// Inflated with a null parent, so the root's XML layout params are dropped and replaced by
		// the wrap_content params given to addView.
		View mContentView = LayoutInflater.from(mContext).inflate(R.layout.view_addfriend_btn, null);
		mAddFriendContainer = mContentView.findViewById(R.id.add_friend_container);
		mInviteContainer = mContentView.findViewById(R.id.invite_friend_container);
		mHasAddFContainer = mContentView.findViewById(R.id.has_friend_container);
		addView(mContentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置按钮类型
	 * 
	 * @param type
	 */
	public void setBtnType(FriendBtnType type) {
		// Hiding everything first leaves exactly one container visible, even after repeated calls.
		hideAll();
		if (type == FriendBtnType.ADDFRIEND) {
			mAddFriendContainer.setVisibility(View.VISIBLE);
		} else if (type == FriendBtnType.INVITEFRIEND) {
			mInviteContainer.setVisibility(View.VISIBLE);
		} else {
			// Both HASADD and a null type land here.
			mHasAddFContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏所有子View
	 */
	private void hideAll() {
		mAddFriendContainer.setVisibility(View.GONE);
		mInviteContainer.setVisibility(View.GONE);
		mHasAddFContainer.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_friend_container:
			// Taps that arrive before a listener is set are dropped.
			if (mClickListener != null) {
				mClickListener.onClickBtnType(FriendBtnType.ADDFRIEND);
			}
			break;
		case R.id.invite_friend_container:
			if (mClickListener != null) {
				mClickListener.onClickBtnType(FriendBtnType.INVITEFRIEND);
			}
			break;

		default:
			break;
		}
	}

	public void setOnOperateFriendBtnListener(OnOperateFriendBtnListener listener) {
		this.mClickListener = listener;
	}

}
