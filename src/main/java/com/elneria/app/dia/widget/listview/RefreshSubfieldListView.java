/*
 * Draws the header of the topmost visible section as a pinned copy over the list's rows. On each
 * scroll, onScroll finds the section of the first visible adapter row, gets a header view from the
 * SectionedBaseAdapter (reusing the previous one when the type matches), lays it out, and computes
 * mHeaderOffset so the copy is pushed up as the next section's header arrives. dispatchDraw then
 * paints that view after the children. setAdapter must receive a SectionedBaseAdapter before
 * scrolling, or no header is pinned.
 */
package com.elneria.app.dia.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.elneria.app.dia.widget.headergroup.PinnedHeaderListView;
import com.elneria.app.dia.widget.headergroup.SectionedBaseAdapter;

/**
 * 分组PinnedHeaderListView
 * <p>
 * 禁止Adapter<b>ViewType</b>中convertView对象转换 不判断是否需要convertView判空会抛异常
 * <p>
 * setPinHeaders 是否浮动Header
 * 
 */
public class RefreshSubfieldListView extends ResultsListView
{

	@SuppressWarnings("unused")
	private Context				mContext;
	/**
	 * Stays null until setAdapter, and while null, pinning is skipped.
	 */
	private SectionedBaseAdapter	mAdapter;
	private View				mCurrentHeader;
	/**
	 * Vertical shift used by dispatchDraw; it is either 0 or negative.
	 */
	private float				mHeaderOffset;
	/**
	 * A cached header view is passed back to the adapter only when the new section's header type
	 * matches this value.
	 */
	private int					mCurrentHeaderViewType		= 0;
	private boolean				mShouldPin					= true;
	/**
	 * The section whose header was last laid out.
	 */
	private int					mCurrentSection				= 0;

	public RefreshSubfieldListView(Context context, AttributeSet attrs){ super(context, attrs);}
	public RefreshSubfieldListView(Context context){ super(context);}
	/**
	 * 设置是否浮动Header,默认真
	 * @param shouldPin
	 */
	public void setPinHeaders(boolean shouldPin) { mShouldPin = shouldPin; }

	@Override
	public void setAdapter(BaseAdapter adapter,Context context)
	{
		// An adapter that is not a SectionedBaseAdapter throws ClassCastException here.
		mAdapter = (SectionedBaseAdapter) adapter;
		mContext = context;
		super.setAdapter(adapter,context);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
	{
		super.onScroll(view,firstVisibleItem, visibleItemCount,totalItemCount);

		// Pins only once adapter rows reach the top, past the list's own header views; with 2
		// header views and firstVisibleItem 5, the adapter position is 3.
		if(null != mAdapter && mAdapter.getCount()!=0 && mShouldPin && firstVisibleItem >= getHeaderViewsCount())
		{
			int adapterDataPosition = firstVisibleItem - getHeaderViewsCount();

			int sectionnum = mAdapter.getSectionForPosition(adapterDataPosition);
			int viewtype = mAdapter.getSectionHeaderViewType(sectionnum);
			View recycledView = mCurrentHeaderViewType == viewtype ? mCurrentHeader : null;
			mCurrentHeader = getSectionHeaderView(sectionnum, recycledView);
			ensurePinnedHeaderLayout(mCurrentHeader);
			mCurrentHeaderViewType = viewtype;
			mHeaderOffset = 0.0f;

			// Child indexes are relative to the first visible item, so the child index is the
			// position minus adapterDataPosition.
			for(int position = adapterDataPosition; position < adapterDataPosition
					+ visibleItemCount; position++)
			{
				if(mAdapter.isSectionHeader(position))
				{
					View header = getChildAt(position - adapterDataPosition);
					float headerTop = header.getTop();
					float pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
					header.setVisibility(View.VISIBLE);
					// With a pinned height of 40, a header top of 30 and a header height of 40,
					// the offset is -10, so the pinned copy's bottom meets the incoming header. A
					// header at or above the top edge is hidden so it is not drawn twice.
					if(pinnedHeaderHeight >= headerTop && headerTop > 0)
						mHeaderOffset = headerTop - header.getHeight();
					else if(headerTop <= 0) header.setVisibility(INVISIBLE);
				}
			}
			invalidate();

		} else
		{
			// With no pinning, headers hidden by earlier scrolls are made visible again.
			mCurrentHeader = null;
			mHeaderOffset = 0.0f;
			for(int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++)
			{
				View header = getChildAt(i - firstVisibleItem);
				if(header != null) header.setVisibility(VISIBLE);
			}
		}
	}
 
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		super.onScrollStateChanged(view, scrollState); 
	}

	/**
	 * {@link #getSectionHeaderView(int, View)} 设置mCurrentSection，通知mCurrentSection改变
	 * 
	 * @param section
	 * @param oldView
	 * @return View
	 */
	private View getSectionHeaderView(int section, View oldView) {
		// A relayout is needed when the section changes or the adapter had no view to reuse.
		boolean shouldLayout = section != mCurrentSection || oldView == null;
		View view = mAdapter.getSectionHeaderView(section, oldView, this);
		if (shouldLayout) {
			ensurePinnedHeaderLayout(view);
			mCurrentSection = section;
		}
		return view;
	}

	/**
	 * 测量view高度值 调用view.layout()
	 * 
	 * @param header
	 */
	private void ensurePinnedHeaderLayout(View header) {
		// Width is fixed to the list's width, and height comes from a positive layout height or
		// else is measured unspecified.
		if (header.isLayoutRequested()) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(),
					View.MeasureSpec.EXACTLY);
			int heightSpec;
			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
			if (((layoutParams != null) && (layoutParams.height > 0))) {
				heightSpec = View.MeasureSpec.makeMeasureSpec(
						layoutParams.height, View.MeasureSpec.EXACTLY);
			} else {
				heightSpec = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
			}
			header.measure(widthSpec, heightSpec);
			int height = header.getMeasuredHeight();
			// The view is laid out at the origin; its on-screen place comes from the canvas
			// translation in dispatchDraw.
			header.layout(0, 0, getWidth(), height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the pinned header lands on top of them.
		super.dispatchDraw(canvas);

		if (mAdapter != null && mShouldPin && mCurrentHeader != null) {
			int saveCount = canvas.save();
			canvas.translate(0, mHeaderOffset);
			// Clipping after the translate keeps a shifted header inside its own measured height.
			canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentHeader.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener l) {
		super.setOnItemClickListener(l);
	}

}
