package com.elneria.app.dia.commentDialog.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header and footer rows: each view added with addHeaderView/addFooterView takes a
 * whole row above or below the grid's cells. Headers and footers must be added before setAdapter.
 * <p>
 * A row is made of one cell holding the view, measured as wide as the grid, and empty cells of
 * the same height for the other columns.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> mHeaders = new ArrayList<View>();
	private final List<View> mFooters = new ArrayList<View>();
	private int mNumColumns = AUTO_FIT;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		mNumColumns = numColumns;
	}

	public void addHeaderView(View v) {
		mHeaders.add(v);
	}

	public void addFooterView(View v) {
		mFooters.add(v);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(mHeaders.isEmpty() && mFooters.isEmpty() || adapter == null ? adapter
				: new HeaderFooterAdapter(adapter));
	}

	/** Columns of a row; an auto-fit grid counts 1 until it has been laid out. */
	private int columns() {
		int n = getNumColumns();
		if (n <= 0) {
			n = mNumColumns;
		}
		return n > 0 ? n : 1;
	}

	/** Holds a header or footer view and measures itself as wide as the grid's content. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Empty cell beside a header or footer, as high as the row's view. */
	private static class PlaceholderView extends View {
		private View mRowView;

		PlaceholderView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = mRowView == null ? 0 : mRowView.getMeasuredHeight();
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	private class HeaderFooterAdapter extends BaseAdapter {
		/** Data view types follow these two. */
		private static final int TYPE_PLACEHOLDER = 1;

		private final ListAdapter mAdapter;

		HeaderFooterAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		/** Cells before the first data cell. */
		private int headerCells() {
			return mHeaders.size() * columns();
		}

		/** Data cells, padded with empty cells up to a full row so the footers start a row. */
		private int dataCells() {
			int n = columns();
			int count = mAdapter.getCount();
			return (count + n - 1) / n * n;
		}

		@Override
		public int getCount() {
			return headerCells() + dataCells() + mFooters.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int data = position - headerCells();
			return data >= 0 && data < mAdapter.getCount() ? mAdapter.getItem(data) : null;
		}

		@Override
		public long getItemId(int position) {
			int data = position - headerCells();
			return data >= 0 && data < mAdapter.getCount() ? mAdapter.getItemId(data) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int data = position - headerCells();
			return data >= 0 && data < mAdapter.getCount() && mAdapter.isEnabled(data);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int data = position - headerCells();
			if (data >= 0 && data < mAdapter.getCount()) {
				int type = mAdapter.getItemViewType(data);
				return type < 0 ? type : type + 2;
			}
			if (data >= 0 && data < dataCells()) {
				return TYPE_PLACEHOLDER;
			}
			return rowViewAt(position) != null ? ITEM_VIEW_TYPE_IGNORE : TYPE_PLACEHOLDER;
		}

		/** The header or footer view whose row starts at position, or null. */
		private View rowViewAt(int position) {
			int n = columns();
			if (position < headerCells()) {
				return position % n == 0 ? mHeaders.get(position / n) : null;
			}
			int footer = position - headerCells() - dataCells();
			if (footer >= 0) {
				return footer % n == 0 ? mFooters.get(footer / n) : null;
			}
			return null;
		}

		/** The header or footer view of the row position lies in, or null for data rows. */
		private View rowOf(int position) {
			int n = columns();
			if (position < headerCells()) {
				return mHeaders.get(position / n);
			}
			int footer = position - headerCells() - dataCells();
			return footer >= 0 ? mFooters.get(footer / n) : null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int data = position - headerCells();
			if (data >= 0 && data < mAdapter.getCount()) {
				return mAdapter.getView(data, convertView, parent);
			}
			View rowView = rowViewAt(position);
			if (rowView != null) {
				FullWidthLayout holder;
				if (rowView.getParent() instanceof FullWidthLayout) {
					holder = (FullWidthLayout) rowView.getParent();
				} else {
					if (rowView.getParent() != null) {
						((ViewGroup) rowView.getParent()).removeView(rowView);
					}
					holder = new FullWidthLayout(parent.getContext());
					holder.addView(rowView);
				}
				return holder;
			}
			PlaceholderView placeholder = convertView instanceof PlaceholderView ? (PlaceholderView) convertView
					: new PlaceholderView(parent.getContext());
			placeholder.mRowView = rowOf(position);
			placeholder.setVisibility(View.INVISIBLE);
			return placeholder;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			mAdapter.unregisterDataSetObserver(observer);
		}
	}
}
