/*
 * A layout that, when tapped, shows an OperatePopupWindow anchored below itself. The window's size
 * and offsets come from the alertpop XML attributes, which the constructor reads before it builds
 * the window, because the window takes its width and height at creation. Callers fill the window
 * through setPopUpView. An optional PopStateListener hears onOpen after the window is shown and
 * onClose from the window's dismiss callback.
 */
package com.elneria.app.dia.widget.pop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elneria.app.R;

public class AlertPopCustomImg extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener {

	private OperatePopupWindow pop;
	private int xoff, yoff;// 弹出框的偏移位置,在上面那个控件的基础上来算的
	private Context context;
	private int popAnimStyle = R.style.popAnim;
	private PopStateListener stateListener;

	/**
	 * Pixel sizes read from XML. The defaults are the LayoutParams constants, so an unset popWidth
	 * stays MATCH_PARENT (-1) and an unset popHeight stays WRAP_CONTENT (-2) after the int cast.
	 */
	private int popWidht, popHeight;

	public AlertPopCustomImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Must run before initPopWindow, which passes popWidht and popHeight to the window's
		// constructor.
		operateAttribute(attrs);
		setOnClickListener(this);
		initPopWindow();
	}

	private void operateAttribute(AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.alertpop);
		xoff = ta.getInteger(R.styleable.alertpop_popXoff, 0);
		yoff = ta.getInteger(R.styleable.alertpop_popYoff, 0);
		popWidht = (int) ta.getDimension(R.styleable.alertpop_popWidth, LayoutParams.MATCH_PARENT);
		popHeight = (int) ta.getDimension(R.styleable.alertpop_popHeight, LayoutParams.WRAP_CONTENT);
		ta.recycle();
	}

	private void initPopWindow() {
		pop = new OperatePopupWindow(context, popWidht, popHeight, true);
		pop.setAnimationStyle(popAnimStyle);
		pop.setOnDismissListener(this);
	}

	public void showPopWindow() {
		// Shows the window below this view, shifted by xoff and yoff, so values from
		// setPopXoffAndYoff take effect from the next show.
		pop.showAsDropDown(this, xoff, yoff);
		if (stateListener != null)
			stateListener.onOpen();
	}

	public void setPopAnimStyle(int popAnim) {
		pop.setAnimationStyle(popAnim);
	}

	public PopupWindow getPop() {
		return pop;
	}

	public void setPopUpView(View view) {
		if (pop != null && view != null) {
			// OperatePopupWindow.getLayout inflates a fresh container on each call, so the view
			// goes into a new empty container, which then replaces the window's content.
			ViewGroup layout = pop.getLayout();
			if (layout != null) {
				layout.removeAllViews();
				layout.addView(view);
				pop.setContentView(layout);
			}
		}
	}

	public View setPopUpView(int resLay) {
		View view = View.inflate(context, resLay, null);
		if (view != null) {
			setPopUpView(view);
		}
		return view;
	}

	public void setPopXoffAndYoff(int xoff, int yoff) {
		this.xoff = xoff;
		this.yoff = yoff;
	}

	@Override
	public void onClick(View v) {
		showPopWindow();
	}

	@Override
	public void onDismiss() {
		if (stateListener != null)
			stateListener.onClose();
	}

	public void setOnPopStateListener(PopStateListener stateListener) {
		this.stateListener = stateListener;
	}

	public interface PopStateListener {
		public void onOpen();

		public void onClose();
	}
}
