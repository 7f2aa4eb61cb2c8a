/*
 * Shows a rotating banner: it inflates a layout holding a ViewPager, a title TextView and a row of
 * dot images, and setData fills them from a list of items. Pages use a huge virtual index that is
 * reduced modulo the list size to pick the item, title and highlighted dot. A main-thread Handler
 * re-posts a TIMERLOOPER message every DELAYTIME ms to advance one page. Touches pause advancing
 * through mIsContinue and by removing pending messages. Window attach and detach restart and stop
 * that loop.
 */
package com.elneria.app.library.widgets.bannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.discover.DiscoverBannerItemDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播广告
 *
 */
public class CustomRotationBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {

	/**
	 * Delay in ms between automatic page advances by the handler loop; startTimer also uses it as
	 * the first delay, with PERIODTIME as its repeat period.
	 */
	private final long DELAYTIME = 3000;
	private final long PERIODTIME = 2000;
	private Context mContext;
	private List<DiscoverBannerItemDto> mDatas;

	ViewPager mViewPager;
	private LayoutInflater mInflater;
	private View mView;

	private LinearLayout mPointContainer;
	private TextView mBannerTitleView;

	private RotationBannerViewPagerAdapter mAdapter;

	/**
	 * The focused and default dot drawables are read on each changePoint call, so
	 * setPointBackground affects the dots from the next page change onward.
	 */
	private int mFocusId = R.drawable.mzw_online_ad_switch2;
	private int mDefaultId = R.drawable.mzw_online_ad_switch1;

	/**
	 * False while a finger is down or moving, so timerOperate and MTimerTask skip advancing.
	 */
	private boolean mIsContinue = true;

	private Timer mTimer;
	private MTimerTask mTimerTask;

	/**
	 * 当前滚动的ID
	 */
	int mCurrentPosition;

	public CustomRotationBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		this.mContext = context;

		// initView must run before setListener, which attaches listeners to the mViewPager it
		// creates.
		initView();
		setListener();
		initData();

	}

	private void initData() {

		mTimer = new Timer();
		mTimerTask = new MTimerTask();
	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnTouchListener(this);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mView = mInflater.inflate(R.layout.banner_layout, null);
		mViewPager = (ViewPager) mView.findViewById(R.id.banner_viewpager);
		// Keeps one page on each side alive, so the adapter holds about three page views at a
		// time.
		mViewPager.setOffscreenPageLimit(1);
		mBannerTitleView = (TextView) mView.findViewById(R.id.banner_bottom_title);
		mPointContainer = (LinearLayout) mView.findViewById(R.id.banner_bottom_point_container);

		this.addView(mView);
	}

	/**
	 * A null list becomes an empty one: the adapter then reports zero pages, and setTitle and
	 * changePoint return early.
	 */
	public void setData(List<DiscoverBannerItemDto> datas) {

		if (datas == null) {
			datas = new ArrayList<DiscoverBannerItemDto>();
		}

		this.mDatas = datas;

		mAdapter = new RotationBannerViewPagerAdapter(datas, mContext);
		mViewPager.setAdapter(mAdapter);

		// 初始化光点
		initPoint();

		// 设置第一次开始的下标
		this.mCurrentPosition = this.mDatas.size() * 3000;

		// Starting at size*3000 allows backward swipes and maps to item 0; with 4 items, 12000 % 4
		// = 0 selects the first title and dot.
		setTitle(this.mCurrentPosition);

		// 切换到第一页
		changePoint(this.mCurrentPosition);

		// Clearing before starting ensures repeated setData calls never leave two messages queued,
		// which would double the advance rate.
		endHandlerLoop();
		startHandlerLoop();

		mViewPager.setCurrentItem(this.mCurrentPosition);

	}

	private void setTitle(int position) {
		if (this.mDatas.isEmpty()) {
			return;
		}
		int i = position % this.mDatas.size();

		if (i >= 0) {
			DiscoverBannerItemDto dto = this.mDatas.get(i);

			mBannerTitleView.setText(dto.getTitle());
		}
	}

	/**
	 * Works only after setData, which creates mAdapter; each setData call builds a new adapter, so
	 * the listener must be set again.
	 */
	public void setOnBannerClickListener(IRecommendBannerListener listener) {
		mAdapter.setOnBannerClickListener(listener);
	}

	/**
	 * A cancelled Timer cannot be rescheduled, so this cancels the old one and builds a fresh
	 * Timer and task.
	 */
	private void startTimer() {
		endTimer();

		if (mTimer == null) {
			mTimer = new Timer();
			mTimerTask = new MTimerTask();
		}

		mTimer.schedule(mTimerTask, DELAYTIME, PERIODTIME);
	}

	/**
	 * Sends a one-shot delayed message; handleMessage calls this again, which keeps the loop
	 * running.
	 */
	final void startHandlerLoop() {

		mHander.sendEmptyMessageDelayed(TIMERLOOPER, DELAYTIME);

	}

	private void endHandlerLoop() {
		mHander.removeMessages(TIMERLOOPER);
	}

	private void endTimer() {

		releaseSource();
	}

	class MTimerTask extends TimerTask {

		@Override
		public void run() {

			if (mIsContinue) {
				if (mCurrentPosition == Integer.MAX_VALUE) {
					// Resets to size*3000-1 so that the increment lands on size*3000, a multiple
					// of the list size, which is item 0.
					mCurrentPosition = mDatas.size() * 3000 - 1;
				}

				mHander.post(new Runnable() {

					@Override
					public void run() {
						mViewPager.setCurrentItem(++mCurrentPosition);
					}
				});
			}

		}

	}

	private void initPoint() {

		mPointContainer.removeAllViews();

		for (int i = 0; i < mDatas.size(); i++) {
			ImageView img = (ImageView) mInflater.inflate(R.layout.banner_point_layout, null);
			// The index tag is how changePoint finds each dot with findViewWithTag.
			img.setTag(i);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 10;
			mPointContainer.addView(img, params);
		}

	}

	private void changePoint(int position) {
		if (mDatas.isEmpty()) {
			return;
		}
		// Only the dot whose tag equals position modulo size gets the focus drawable; all others
		// are reset to the default.
		int i = position % mDatas.size();

		if (i >= 0) {
			for (int j = 0; j < mDatas.size(); j++) {

				ImageView img = (ImageView) mPointContainer.findViewWithTag(j);

				if (j == i) {
					if (img != null) {
						img.setImageResource(mFocusId);
					}
				} else {
					if (img != null) {
						img.setImageResource(mDefaultId);
					}
				}

			}
		}

	}

	/**
	 * 设置光点样式
	 * 
	 * @param focusId
	 * @param defaultId
	 */
	public void setPointBackground(int focusId, int defaultId) {
		mFocusId = focusId;
		mDefaultId = defaultId;
	}

	/**
	 * Cancels only the Timer; the Handler loop keeps running until endHandlerLoop is called.
	 */
	public void releaseSource() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			mTimerTask = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only after setData has run; otherwise there is no data to rotate.
		if (mDatas != null) {
			endHandlerLoop();
			startHandlerLoop();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		endHandlerLoop();
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes also update mCurrentPosition, so auto-advance continues from the page the user
		// chose.
		this.mCurrentPosition = position;

		changePoint(mCurrentPosition);
		setTitle(mCurrentPosition);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mIsContinue = false;
			endHandlerLoop();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsContinue = true;
			endHandlerLoop();
			startHandlerLoop();
			break;
		case MotionEvent.ACTION_MOVE:
			mIsContinue = false;
			endHandlerLoop();
			break;
		}

		// Returning false lets the ViewPager still handle the swipe itself.
		return false;
	}

	public static final int TIMERLOOPER = 1;

	/**
	 * Built without a Looper argument, so it is bound to the thread that constructs the view.
	 */
	Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMERLOOPER:
				timerOperate();
				startHandlerLoop();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Same advance and wraparound logic as MTimerTask, but it runs directly on the handler's
	 * thread.
	 */
	final void timerOperate() {
		if (mIsContinue) {
			if (mCurrentPosition == Integer.MAX_VALUE) {
				mCurrentPosition = mDatas.size() * 3000 - 1;
			}

			mViewPager.setCurrentItem(++mCurrentPosition);
		}

	}

}
