/*
 * A settings row that inflates a fixed layout with left and right icons, left and right titles, a
 * divider line and a notify toggle icon, and configures them from XML attributes. The constructor
 * must run its steps in order: views are found first, then attributes are read, then applied to
 * those views, then the click listener is wired. The notify toggle keeps its on/off state in
 * isOpen, which operateOpenState updates. Taps on the notify container flip isOpen, swap the icon
 * and report the new state to an optional OnSettingNotifyStateListener.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

/**
 * 个人中心设置选项
 */
public class SettingSingleView extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private View mContentView;
	private ImageView mLeftImgView;
	private TextView mLeftTitleView;
	private ImageView mRightImgView;
	private TextView mRightTitleView;
	private View mLineView;
	private RelativeLayout mNotifyView;
	private ImageView mNotifyImg;

	/**
	 * Visibility flags and texts read once from XML attributes in initAttrs and applied in
	 * initData; later setter calls change the views directly and leave these fields as they were.
	 */
	private boolean mLeftImgIsShow;
	private boolean mRighImgIsShow;
	private boolean mLeftTitleIsShow;
	private boolean mNotifyIsShow;
	private boolean mRightTitleIsShow;
	private Boolean mlineIsShow;

	private boolean mNotifyIsOpen;

	private String mLeftTitle;
	private String mRightTitle;

	private int mLeftRid;
	private int mRightRid;

	private OnSettingNotifyStateListener mStateListener;

	public SettingSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		initView();
		initAttrs(attrs);
		initData();
		initListener();
	}

	/**
	 * 初始化View
	 * 
	 */
	private void initView() {
		// Inflating with a null parent drops the layout root's own layout_ attributes, so addView
		// below supplies MATCH_PARENT for both sizes.
		mContentView = mInflater.inflate(R.layout.view_setting_single, null);
		mLeftImgView = (ImageView) mContentView.findViewById(R.id.setting_left_img);
		mLeftTitleView = (TextView) mContentView.findViewById(R.id.setting_left_title);
		mRightImgView = (ImageView) mContentView.findViewById(R.id.setting_right_img);
		mRightTitleView = (TextView) mContentView.findViewById(R.id.setting_right_title);
		mLineView = mContentView.findViewById(R.id.setting_line);
		mNotifyView = (RelativeLayout) mContentView.findViewById(R.id.setting_notify_container);
		mNotifyImg = (ImageView) mContentView.findViewById(R.id.setting_icon);
		addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 初始化自定义属性
	 * 
	 * @param attrs
	 */
	private void initAttrs(AttributeSet attrs) {
		// The TypedArray must be recycled after use, which the last line of this method does.
		TypedArray mAttributes = mContext.obtainStyledAttributes(attrs, R.styleable.seting_single_styleable);

		// Defaults when an attribute is absent: both icons and both titles are shown, while the
		// notify toggle, its open state and the divider line are off.
		mLeftImgIsShow = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_leftimgishow, true);
		mNotifyIsShow = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_notifyishow, false);
		mNotifyIsOpen = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_notifyisopen, false);
		mRighImgIsShow = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_rightimgisshow, true);
		mLeftTitleIsShow = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_lefttitleisshow, true);
		mRightTitleIsShow = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_righttitleisshow, true);
		mlineIsShow = mAttributes.getBoolean(R.styleable.seting_single_styleable_setting_single_lineisshow, false);
		// getString returns null for an absent title, so the title view then shows no text.
		mLeftTitle = mAttributes.getString(R.styleable.seting_single_styleable_setting_single_lefttitle);
		mRightTitle = mAttributes.getString(R.styleable.seting_single_styleable_setting_single_righttitle);
		// An absent icon attribute falls back to the launcher icon rather than leaving the image
		// empty.
		mLeftRid = mAttributes.getResourceId(R.styleable.seting_single_styleable_setting_single_leftimgsrc, R.drawable.ic_launcher);
		mRightRid = mAttributes.getResourceId(R.styleable.seting_single_styleable_setting_single_rightimgsrc, R.drawable.ic_launcher);
		mAttributes.recycle();
	}

	/**
	 * 设置数据
	 */
	private void initData() {
		mLeftImgView.setVisibility(mLeftImgIsShow ? View.VISIBLE : View.GONE);
		mRightImgView.setVisibility(mRighImgIsShow ? View.VISIBLE : View.GONE);
		mLeftTitleView.setVisibility(mLeftTitleIsShow ? View.VISIBLE : View.GONE);
		mRightTitleView.setVisibility(mRightTitleIsShow ? View.VISIBLE : View.GONE);
		mLineView.setVisibility(mlineIsShow ? View.VISIBLE : View.GONE);
		mLeftTitleView.setText(mLeftTitle);
		mRightTitleView.setText(mRightTitle);
		mLeftImgView.setImageResource(mLeftRid);
		mRightImgView.setImageResource(mRightRid);
		mNotifyView.setVisibility(mNotifyIsShow ? View.VISIBLE : View.GONE);
		// Routed through operateOpenState so that isOpen starts from the XML value; a later click
		// then toggles from it, e.g. notifyisopen=true makes the first tap turn it off.
		operateOpenState(mNotifyIsOpen);
	}

	/**
	 * 设置左边的标题
	 * 
	 * @param txt
	 */
	public void setLeftTitle(String txt) {
		mLeftTitleView.setText(txt);
	}

	public void setRightTilte(String txt) {
		mRightTitleView.setText(txt);
	}

	/**
	 * The int is a string resource ID resolved through the context's Resources; an unknown ID
	 * makes getString throw Resources.NotFoundException.
	 */
	public void setLeftTitle(int txt) {
		mLeftTitleView.setText(mContext.getResources().getString(txt));
	}

	public void setRightTilte(int txt) {
		mRightTitleView.setText(mContext.getResources().getString(txt));
	}

	public void setLeftImg(int img) {
		mLeftImgView.setImageResource(img);
	}

	public void setRightImg(int img) {
		mRightImgView.setImageResource(img);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		mNotifyView.setOnClickListener(this);
	}

	/**
	 * 设置初始的通知状态
	 * 
	 * @param state
	 */
	public void setNotifyState(boolean state) {
		// Sets isOpen and the icon without calling the state listener, so code that restores a
		// saved state does not trigger onStateOpen or onStateClose.
		operateOpenState(state);
	}

	public void setNotifyVisible(boolean visibile) {
		mNotifyView.setVisibility(visibile ? View.VISIBLE : View.GONE);
	}

	/**
	 * @param state
	 *            操作图标
	 */
	private void operateOpenState(boolean state) {
		// Keeps isOpen in step with the shown icon, so onClick always toggles from what the user
		// sees.
		isOpen = state;
		if (state) {
			mNotifyImg.setImageResource(R.drawable.mine_icon_opennotice);
		} else {
			mNotifyImg.setImageResource(R.drawable.mine_icon_closenotice);
		}
	}

	/**
	 * Picks the callback from the new state, true gives onStateOpen and false gives onStateClose;
	 * with no listener set, it does nothing.
	 */
	private void operateOpenListener(boolean state) {
		if (state) {
			if (mStateListener != null) {
				mStateListener.onStateOpen();
			}
		} else {
			if (mStateListener != null) {
				mStateListener.onStateClose();
			}
		}
	}

	public void setOnSettingNotifyStateListener(OnSettingNotifyStateListener mStateListener) {
		this.mStateListener = mStateListener;
	}

	public interface OnSettingNotifyStateListener {
		public void onStateOpen();

		public void onStateClose();
	}

	private boolean isOpen;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_notify_container:
			// Icon first, then the listener, so the view already shows the new state when the
			// callback runs.
			isOpen = !isOpen;
			operateOpenState(isOpen);
			operateOpenListener(isOpen);
			break;
		}
	}
}
