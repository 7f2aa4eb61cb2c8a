/*
 * Row view inflated from item_add_friend that holds an icon, a title and a subtitle. They are
 * filled from the friend_functions attributes in the constructor and can be changed later through
 * the setters.
 */
package com.elneria.app.dia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

public class FriendCommonView extends RelativeLayout{

	private LayoutInflater mInflater;
	private Context mContext;
	private TextView mSubTitle;
	private TextView mTitle;
	private ImageView mIcon;
	
	public FriendCommonView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// initView runs first so the views exist when initAttrs calls the setters; each setter
		// skips its update while its view is null.
		initView();
		initAttrs(attr);
	}
	
	private void initAttrs(AttributeSet attr) {
		TypedArray array = mContext.obtainStyledAttributes(attr, R.styleable.friend_functions);
		// Values are read by raw index (0 for the icon, 1 for the title, 2 for the subtitle), so
		// the order of the friend_functions attributes decides which value goes where. The icon
		// falls back to the launcher drawable.
		String title = array.getString(1);
		String subTitle = array.getString(2);
		int iconResource = array.getResourceId(0, R.drawable.ic_launcher);
		array.recycle();
		setTitle(title);
		setSubTitle(subTitle);
		setIconResonce(iconResource);
	}
	
	public void setTitle(String title) {
		if (mTitle != null)
			mTitle.setText(title);
	}
	
	public void setSubTitle(String subTitle) {
		if (mSubTitle != null)
			mSubTitle.setText(subTitle);
	}
	
	public void setIconResonce(int resId) {
		if (mIcon != null)
			mIcon.setImageResource(resId);
	}
	
	private void initView() {
		View view = mInflater.inflate(R.layout.item_add_friend, null);
		mIcon = (ImageView)view.findViewById(R.id.friend_icon);
		mTitle = (TextView)view.findViewById(R.id.friend_title);
		mSubTitle = (TextView)view.findViewById(R.id.friend_subtitle);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
