/*
 * Concrete BasePopup whose content is the simplepop_container layout, inflated anew with no parent
 * on every getLayout call.
 */
package com.elneria.app.dia.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elneria.app.R;

public class OperatePopupWindow extends BasePopup {
	public OperatePopupWindow(Context context, int width, int height, boolean focus) {
		super(context, width, height, focus);
	}

	@Override
	public ViewGroup getLayout() {
		return (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.simplepop_container, null);
	}

}
