/*
 * A LinearLayout that watches its own height to guess whether the soft keyboard is open and swaps
 * a group of child views between two arrangements. onSizeChanged posts a task to a Handler, and
 * that task picks initShowSoftSentTopicView when the height drops by more than
 * SOFTKEYPAD_MIN_HEIGHT, or initHideSoftSendTopicView otherwise. Both arrangements find their
 * children by id and do nothing unless isVisibleOperate is true.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.LogUtils;

public class ResizeLayout extends LinearLayout {

	private static final String TAG = "ResizeLayout";

	/**
	 * Pixels, because it is compared with oldh minus h from onSizeChanged.
	 */
	private static final int SOFTKEYPAD_MIN_HEIGHT = 50;
	private Context mContext;

	int count = 0;

	public ResizeLayout(Context context) {
		super(context);
		mContext = context;
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Created while the view is constructed, so it posts to that thread's Looper.
	 */
	private Handler uiHandler = new Handler();
	int count1 = 0;
	int count2 = 0;

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Deferred so the view changes run after this size callback returns. For example, with
		// oldh=1200 and h=700 the drop is 500, which is over 50, so the show arrangement runs.
		uiHandler.post(new Runnable() {
			public void run() {
				LogUtils.i("test", "oldh=" + oldh + "h" + h);
				// A height drop larger than the threshold means the soft keyboard was shown
				if (oldh - h > SOFTKEYPAD_MIN_HEIGHT) {
					LogUtils.i("test", "initShowSoftSentTopicView");
					if (mShowIsVisible)
						initShowSoftSentTopicView();
				} else {
					// Any other change lands here, including the first sizing (oldh=0 gives a
					// negative drop) and any growth.
					initHideSoftSendTopicView();
					LogUtils.i("test", "initHideSoftSendTopicView");
				}
			}
		});
	}

	public void setShowIsVisible(boolean mShowIsVisible) {
	}

	/**
	 * Gates only the show branch; the hide branch ignores it.
	 */
	boolean mShowIsVisible = true;

	/**
	 * Sets the app background colour, hides the bottom bar, and shows the tag/share area, the send
	 * button and the left title. Each view except the background container is null-checked, so the
	 * layout may leave it out.
	 */
	protected void initHideSoftSendTopicView() {
		if (isVisibleOperate) {
			View senttopic_all_container = findViewById(R.id.senttopic_all_container);
			View bottom_all_container = findViewById(R.id.bottom_all_container);
			View tag_share_container = findViewById(R.id.tag_share_container);
			View nav_center_right_title = findViewById(R.id.nav_center_right_title);
			View nav_center_left_title = findViewById(R.id.nav_center_left_title);
			View sent_topic_btn = findViewById(R.id.sent_topic_btn);
			senttopic_all_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_app_bg));
			if (null != bottom_all_container) {
				bottom_all_container.setVisibility(View.GONE);
			}

			if (null != tag_share_container) {
				tag_share_container.setVisibility(View.VISIBLE);
			}

			if (null != sent_topic_btn) {
				sent_topic_btn.setVisibility(View.VISIBLE);
			}

			if (null != nav_center_right_title) {
				nav_center_right_title.setVisibility(View.GONE);
			}
			if (null != nav_center_left_title) {
				nav_center_left_title.setVisibility(View.VISIBLE);;
			}

		}

	}

	/**
	 * Mirror of the hide arrangement: white background, bottom bar and right title shown, the rest
	 * hidden. It also asks DeviceUtil.showIme to focus the content EditText.
	 */
	protected void initShowSoftSentTopicView() {
		if (isVisibleOperate) {

			View bottom_all_container = findViewById(R.id.bottom_all_container);
			View senttopic_all_container = findViewById(R.id.senttopic_all_container);
			View tag_share_container = findViewById(R.id.tag_share_container);

			EditText sent_topic_content = (EditText) findViewById(R.id.sent_topic_content);
			View nav_center_right_title = findViewById(R.id.nav_center_right_title);
			View nav_center_left_title = findViewById(R.id.nav_center_left_title);
			View sent_topic_btn = findViewById(R.id.sent_topic_btn);

			DeviceUtil.showIme(mContext, sent_topic_content);
			senttopic_all_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
			if (null != bottom_all_container) {

				bottom_all_container.setVisibility(View.VISIBLE);
			}
			if (null != tag_share_container) {
				tag_share_container.setVisibility(View.GONE);
			}
			if (null != sent_topic_btn) {
				sent_topic_btn.setVisibility(View.GONE);
			}
			if (null != nav_center_right_title) {
				nav_center_right_title.setVisibility(View.VISIBLE);
			}
			if (null != nav_center_left_title) {
				nav_center_left_title.setVisibility(View.GONE);;
			}

		}

	}

	/**
	 * When false, size changes still post tasks, but neither arrangement changes anything.
	 */
	private boolean isVisibleOperate = true;

	public void setVisibleOperatView(boolean isVisibleOperate) {
		this.isVisibleOperate = isVisibleOperate;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * Plain LinearLayout measuring; the keyboard logic depends only on the onSizeChanged that
	 * follows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
