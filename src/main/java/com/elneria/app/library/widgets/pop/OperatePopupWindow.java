/*
 * A concrete BasePopup whose content is the simplepop_container layout, freshly inflated on every
 * getLayout call, so each caller gets a new container.
 */
package com.elneria.app.library.widgets.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elneria.app.R;

public class OperatePopupWindow extends BasePopup {

	public OperatePopupWindow(Context context, int width, int height,
			boolean focusable) {
		super(context, width, height, focusable);
	}

	/***
	 * 具体的 实现方式，只需要提供对应的xml文件即可
	 */
	@Override
	public ViewGroup getLayout() {
		return (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.simplepop_container, null);
	}

}
