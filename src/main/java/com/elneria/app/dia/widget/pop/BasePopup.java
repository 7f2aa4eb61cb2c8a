/*
 * Abstract PopupWindow that sets size, focus, content, animation, background and soft-input
 * handling in its constructor. Subclasses supply the content container through getLayout.
 */
package com.elneria.app.dia.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elneria.app.R;

/**
 * PopupWindow base类 使用抽象模式
 * 
 */
public abstract class BasePopup extends PopupWindow {

	protected Context mContext;
	private ViewGroup mLayout;

	public BasePopup(Context context, int width, int height, boolean focus) {
		super(context);
		this.mContext = context;
		setWidth(width);
		setHeight(height);
		setFocusable(focus);
		// getLayout runs inside this constructor, before any subclass field initialisers, so it
		// may rely only on mContext. A null result aborts construction with a RuntimeException.
		mLayout = getLayout();
		if (mLayout == null) {
			throw new RuntimeException("popwindow 里面的内容布局不能为空 实现抽象方法getLayout");
		}
		setContentView(mLayout);
		int animStyle = getAnimStyle();
		// A zero from getAnimStyle means no override, so R.style.popAnim is used.
		if (animStyle == 0) {
			this.setAnimationStyle(R.style.popAnim);
		} else {
			this.setAnimationStyle(animStyle);
		}
		setBackgroundDrawable(new BitmapDrawable());
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 设置popupwindow的动画
	 */
	protected int getAnimStyle() {
		return 0;
	}

	public abstract ViewGroup getLayout();
	
}
