/*
 * Shows a series of guide images once per preference key, moving on with each tap and hiding after
 * the last. setShowImgs stores the key and images, shows or hides this view from the saved flag,
 * marks the key as seen, then displays the current index. Each tap raises the index and displays
 * again.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.library.utils.PreferencesUtils;

public class CustomGuideView extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private ImageView showImg;
	private int[] imgs;
	private int imgIndex = 0;
	/** 要保存用户选择的key */
	private String mActionKey;

	public CustomGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		View mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_guide_layout, null);
		mRootView.setOnClickListener(this);
		showImg = (ImageView) mRootView.findViewById(R.id.guide_show_img);
		addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onClick(View v) {
		imgIndex++;
		showImg(imgIndex);
	}

	public void setShowImgs(String key, int... images) {
		mActionKey = key;
		imgs = images;
		// The flag is saved as false before the first image shows, so the guide appears only on
		// the first call for a key, even if the user never taps through.
		checkIsShow();
		showImg(imgIndex);
	}

	/***
	 * 检测是否显示引导页
	 */
	private void checkIsShow() {
		setVisibility(PreferencesUtils.loadPrefBoolean(mContext, mActionKey, true) ? View.VISIBLE : View.GONE);
		// 保存状态 使引导不再显示
		PreferencesUtils.savePrefBoolean(mContext, mActionKey, false);
	}

	/**
	 * 显示第index张引导图，超出则隐藏
	 * 
	 * @param index
	 */
	private void showImg(int index) {
		// With no images or an empty key nothing changes. An empty array hides the view at index
		// 0, and with three images the third tap hides it.
		if (imgs != null && !TextUtils.isEmpty(mActionKey)) {
			if (index < imgs.length) {
				showImg.setImageResource(imgs[index]);
			} else {
				setVisibility(View.GONE);
			}
		}

	}

}
