package com.elneria.app.dia.widget.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.R;

import org.elrivex.mini.ui.weiget.Wf_PullListViewHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh list of the 2.x screens.
 * <p>
 * Pulling the first row down past the header's height and letting go calls
 * {@link OnRefreshListener#onRefresh()}; the owner closes the header with {@link #onRefreshComplete()}.
 * Reaching the end of the rows calls {@link OnRefreshListener#onUpload()} once per row count; the
 * owner then picks the footer with {@link #setFooterView(int)}: 0 loading, 1 no more, 3 failed
 * (a tap on the footer's item_click row goes to the listener given), anything else hidden.
 */
public class ResultsListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		/** The header was pulled down and let go. */
		void onRefresh();

		/** The last row came into view. */
		void onUpload();
	}

	/**
	 * Told when a finger lifts off a list, so a view inside it (a banner) can take up what the
	 * touch stopped.
	 */
	public interface onEventUpListener {
		void onUp();
	}

	private static final String PREFS_NAME = "results_list_refresh_time";
	/** Finger travel is divided by this, so the header follows at a slower pace. */
	private static final float OFFSET_RADIO = 1.8f;

	private static onEventUpListener sEventUpListener;

	private Wf_PullListViewHeader mHeaderView;

	private View mFooterView;
	private View mFooterLoading;
	private View mFooterEnd;
	private View mFooterError;
	private TextView mFooterErrorText;
	private boolean mFooterAdded = false;

	private OnRefreshListener mRefreshListener;
	private boolean mRefreshing = false;
	private float mLastY = -1;
	/** Row count at which onUpload was last called; -1 lets the next end of list call it. */
	private int mUploadTotal = -1;
	/** Preference key of the last refresh time; null until initHeaderTime. */
	private String mTimeKey;

	public ResultsListView(Context context) {
		super(context);
		init(context);
	}

	public ResultsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(this);
		mHeaderView = new Wf_PullListViewHeader(context);
		mHeaderView.mTimeView.setVisibility(View.GONE);
		addHeaderView(mHeaderView, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.zz_item_footer_loading, this, false);
		mFooterLoading = mFooterView.findViewById(R.id.itemloading);
		mFooterEnd = mFooterView.findViewById(R.id.footer);
		mFooterError = mFooterView.findViewById(R.id.item_click);
		ViewGroup errorLayout = (ViewGroup) mFooterView.findViewById(R.id.itemloadinglayout);
		mFooterErrorText = (TextView) errorLayout.getChildAt(0);
		setFooterView(2);
	}

	public static void setOnEventUpListener(onEventUpListener listener) {
		sEventUpListener = listener;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	/**
	 * Sets the adapter, the paging footer going after any footers added before.
	 */
	public void setAdapter(BaseAdapter adapter, Context context) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		mUploadTotal = -1;
		super.setAdapter(adapter);
	}

	/**
	 * 0 loading, 1 no more rows, anything else hides the footer.
	 */
	public void setFooterView(int state) {
		setFooterView(state, null, null);
	}

	/**
	 * As {@link #setFooterView(int)}; 3 shows the failure text, and a tap on the footer's
	 * item_click row goes to listener.
	 */
	public void setFooterView(int state, View.OnClickListener listener, String text) {
		mFooterLoading.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		mFooterEnd.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		mFooterError.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
		mFooterError.setOnClickListener(state == 3 ? listener : null);
		if (state == 3 && text != null) {
			mFooterErrorText.setText(text);
		}
		mFooterView.setVisibility(state == 0 || state == 1 || state == 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the header time saved for this screen; later refreshes of any list keyed by the same
	 * class update it.
	 */
	public void initHeaderTime(Class<?> owner) {
		mTimeKey = owner.getName();
		long time = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(mTimeKey, 0);
		showHeaderTime(time);
	}

	private void showHeaderTime(long time) {
		if (time > 0) {
			mHeaderView.mTimeView.setText("最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
			mHeaderView.mTimeView.setVisibility(View.VISIBLE);
		} else {
			mHeaderView.mTimeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the refreshing header without calling the listener: the owner has started the load.
	 */
	public void refreshing() {
		mRefreshing = true;
		mHeaderView.showRefreshing();
	}

	/**
	 * As {@link #refreshing()}, scrolled back to the top first.
	 */
	public void refreshingTop() {
		setSelection(0);
		refreshing();
	}

	/**
	 * Closes the refreshing header and stamps the refresh time.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderView.close();
		long now = System.currentTimeMillis();
		if (mTimeKey != null) {
			SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			editor.putLong(mTimeKey, now);
			editor.commit();
		}
		showHeaderTime(now);
	}

	/**
	 * Forgets the paging state after the rows were replaced, so reaching the end asks for the next
	 * page again.
	 */
	public void daoClear() {
		mUploadTotal = -1;
	}

	/**
	 * Ends a pull that another gesture took over: the header goes back to its resting height.
	 */
	public void done() {
		mLastY = -1;
		if (!mRefreshing) {
			mHeaderView.mHintView.setText("下拉刷新");
		}
		mHeaderView.settle(mRefreshing);
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderView.showRefreshing();
		setSelection(0);
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mLastY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				mHeaderView.pull((int) (deltaY / OFFSET_RADIO), mRefreshing);
				setSelection(0);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!mRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.mHeaderHeight) {
					startRefresh();
				} else {
					mHeaderView.settle(mRefreshing);
				}
			}
			if (sEventUpListener != null) {
				sEventUpListener.onUp();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Reaching the last row calls onUpload, once for each row count.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (mRefreshListener != null && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount != mUploadTotal) {
			mUploadTotal = totalItemCount;
			mRefreshListener.onUpload();
		}
	}
}
