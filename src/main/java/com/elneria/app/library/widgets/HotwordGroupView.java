/*
 * Lays out a list of TextViews as wrapped rows of tags. init sizes each tag's padding from the
 * width of one sample character, precomputes its rectangle, and starts a new row when the tag
 * would pass the screen width. onLayout then places the child at each index inside the rectangle
 * with the same index, and sets this view's height to the last bottom plus the margin. init must
 * run before layout.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elneria.app.library.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class HotwordGroupView extends ViewGroup{


	private int mMargin = 0;

	private List<Ltrb> list;

	public HotwordGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HotwordGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotwordGroupView(Context context) {
		super(context);
	}

	public void init(List<TextView> list,WindowManager wm){
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;


		if(null == list || list.size() == 0){
			return;
		}
		// A null or empty list returns above, before this list is replaced, so any earlier
		// rectangles stay.
		this.list = new ArrayList<Ltrb>();
		int r = 0;
		int b = 0;
		for(TextView tv:list){
			float textsize = tv.getPaint().measureText("\u5567");
			// Padding and margin are 0.8 of one character's width, truncated. With a 20 px
			// character both are 16, giving 16 px side padding and 8 px top and bottom padding.
			int mPadding = (int)(textsize*0.8);
			int padPaddingHor = (int)(textsize*0.8);
			mMargin = (int)(textsize*0.8);
			tv.setPadding(padPaddingHor, mPadding/2, padPaddingHor, mPadding/2);
			int motherWidth = (int)(tv.getPaint().measureText(tv.getText().toString())) + 2 * padPaddingHor;
			// Tag width is the text width plus both side paddings, capped at 100 dp.
			if(motherWidth > DeviceUtil.dip2px(getContext(), 100)){
				motherWidth = DeviceUtil.dip2px(getContext(), 100);
			}
			int motherHeight = (int)(textsize + mMargin + mPadding) - DeviceUtil.dip2px(getContext(), 1);

			// tbr holds the tag's left edge and tbl its right edge; r is the right edge of the
			// previous tag. With margin 16 and width 92, the first tag spans 16 to 108.
			int tbr = r + mMargin;
			int tbl = tbr + motherWidth;
			// 超出屏幕宽度时换行
			if(tbl + mMargin > screenWidth){
				// On a wrap the tag moves one row lower and starts again at the left margin.
				b = b + motherHeight + mMargin;
				tbr = 0 + mMargin;
				tbl = tbr + motherWidth;
			}
			r = tbl;
			Ltrb ltrb = new Ltrb();
			ltrb.setL(tbr);ltrb.setR(tbl);ltrb.setT(b + mMargin);ltrb.setB(b + mMargin + motherHeight);
			this.list.add(ltrb);
			this.addView(tv);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The l, t, r, b arguments are ignored. Rectangles are matched to children by index, which
		// works because init adds the views in the same order.
		if(list != null && list.size() > 0){
			int index = 0;
			for(Ltrb ltrb:list){
				View view = this.getChildAt(index);
				if(null != view){
					view.layout(ltrb.getL(), ltrb.getT(), ltrb.getR(), ltrb.getB());
				}
				++index;
				System.out.println(index);
			}
			ViewGroup.LayoutParams vl = this.getLayoutParams();
			// Uses the margin from the last tag measured in init.
			vl.height = list.get(list.size() - 1).getB() + mMargin;
			this.setLayoutParams(vl);
		}
	}

	private class Ltrb{
		int left;
		int top;
		int right;
		int bottom;

		public int getL() {
			return left;
		}
		public void setL(int l) {
			this.left = l;
		}
		public int getT() {
			return top;
		}
		public void setT(int t) {
			this.top = t;
		}
		public int getR() {
			return right;
		}
		public void setR(int r) {
			this.right = r;
		}
		public int getB() {
			return bottom;
		}
		public void setB(int b) {
			this.bottom = b;
		}
	}
}
