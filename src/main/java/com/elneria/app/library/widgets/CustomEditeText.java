/*
 * Wraps an EditText between an optional left icon, a left hint label and a right icon button, all
 * configured from XML attributes. The constructor reads the attributes first, then inflates the
 * layout and shows or hides each part from those flags. Next it writes icons, hint, input type and
 * the unfocused background, and last it wires the click and focus listeners; each step reads
 * fields the previous one set. mEditType holds one of four private type codes, and getType turns
 * each into an InputType value. A tap on the right icon goes to the caller's listener if one is
 * set, otherwise it toggles between text and password.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

public class CustomEditeText extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

	public enum EditContentType {
		/**
		 * TEXT uses the email-address variation of text input.
		 */
		TEXT(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
		PHONE(InputType.TYPE_CLASS_PHONE),
		NUMBER(InputType.TYPE_CLASS_NUMBER),
		PWD(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		private int value;

		EditContentType(int value) {
			this.value = value;
		}

		public int Value() {
			return value;
		}
	}

	private Context mContext;
	private LayoutInflater mInlfater;

	private ImageView mLeftImg;
	private ImageView mRightImg;
	private EditText mEditText;
	private TextView mLeftHint;
	// 左边图标背景
	private int mLeftIconBg;
	// 右边图标背景
	private int mRightIconBg;
	// 输入框提示信息
	private String mHint;
	// 是否显示左边ICON
	private boolean isShowLeftImg;
	// 是否显示右边img
	private boolean isShowRightImg;
	// 是否显示左边hint msg
	private boolean isShowLeftHint;
	// 点击右边ICON事件
	private OnClickListener mClickListener;
	// 编辑框类型 密码框 正常
	private int mEditType;
	// 左边提示内容信息
	private String mLeftContent;
	private RelativeLayout mRightImgConainer;
	/**
	 * Codes for mEditType, taken from the edti_type attribute or setEditType; getType maps them to
	 * EditContentType values.
	 */
	private final int TEXT = 0x0001;
	private final int PHONE = 0x0002;
	private final int NUM = 0x0003;
	private final int PWD = 0x0004;
	/**
	 * While false, focus changes leave the unfocused background in place.
	 */
	private boolean isEditEnable = true;

	public CustomEditeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInlfater = LayoutInflater.from(mContext);
		initAttrs(attrs);
		initView();
		initDefaultData();
		setListener();
	}

	private void setListener() {
		mRightImgConainer.setOnClickListener(this);
		mEditText.setOnFocusChangeListener(this);
	}

	private void initDefaultData() {
		mLeftImg.setBackgroundResource(mLeftIconBg);
		mRightImg.setBackgroundResource(mRightIconBg);
		// Any type code outside 1 to 4 becomes plain text input through getType's default.
		mEditText.setInputType(getType(mEditType));
		mEditText.setHint(mHint);
		mLeftHint.setText(mLeftContent);
		setBackgroundResource(R.drawable.custom_edit_bg_nofoucus_shape);

	}

	private void initView() {
		// Inflated with a null parent, so the root's XML layout params are replaced by the
		// match_parent ones passed to addView.
		View mRootView = mInlfater.inflate(R.layout.custom_edit_text, null);
		mLeftImg = (ImageView) mRootView.findViewById(R.id.custom_left_img);
		mLeftHint = (TextView) mRootView.findViewById(R.id.custom_left_hint);
		mRightImg = (ImageView) mRootView.findViewById(R.id.custom_right_img);
		mRightImgConainer = (RelativeLayout) mRootView.findViewById(R.id.right_img_container);
		mEditText = (EditText) mRootView.findViewById(R.id.custom_edit);

		mLeftImg.setVisibility(isShowLeftImg ? View.VISIBLE : View.GONE);
		// Taps go to the container, not the image, so this flag decides whether taps can reach
		// onClick at all.
		mRightImgConainer.setVisibility(isShowRightImg ? View.VISIBLE : View.GONE);
		mLeftHint.setVisibility(isShowLeftHint ? View.VISIBLE : View.GONE);

		addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.custom_edit_attrs);
		// Missing icon attributes fall back to the launcher icon; missing text attributes leave
		// mHint and mLeftContent null.
		mLeftIconBg = a.getResourceId(R.styleable.custom_edit_attrs_edit_left_img_bg, R.drawable.ic_launcher);
		mRightIconBg = a.getResourceId(R.styleable.custom_edit_attrs_edit_right_img_bg, R.drawable.ic_launcher);
		mHint = a.getString(R.styleable.custom_edit_attrs_edit_hint_text);
		mLeftContent = a.getString(R.styleable.custom_edit_attrs_edit_left_hint_text);
		mEditType = a.getInt(R.styleable.custom_edit_attrs_edti_type, TEXT);
		isShowLeftImg = a.getBoolean(R.styleable.custom_edit_attrs_edit_isshowleftimg, false);
		isShowRightImg = a.getBoolean(R.styleable.custom_edit_attrs_edit_isshowrightimg, false);
		isShowLeftHint = a.getBoolean(R.styleable.custom_edit_attrs_edit_isshowlefthint, false);
		a.recycle();
	}

	public void setOnRightImgClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	/***
	 * 设置左边ICON是否显示
	 * 
	 * @param visiable
	 */
	public void setLeftImgVisible(int visiable) {
		mLeftImg.setVisibility(visiable);
	}

	/***
	 * 设置右边ICON是否显示
	 * 
	 * @param visiable
	 */
	public void setRightImgVisible(int visiable) {
		// Changes the image alone; the container around it, which takes the taps, keeps its own
		// visibility.
		mRightImg.setVisibility(visiable);
	}

	/***
	 * 修改左边ICON资源
	 * 
	 * @param res
	 */
	public void changeLeftImg(int res) {
		mLeftImg.setImageResource(res);
	}

	/***
	 * 修改右边ICON资源
	 * 
	 * @param res
	 */
	public void changeRightImg(int res) {
		mRightImg.setImageResource(res);
	}

	public void setEditEnable(boolean isEnable) {
		isEditEnable = isEnable;
		mEditText.setEnabled(isEnable);
		// Disabling also forces the unfocused background, and onFocusChange keeps it there until
		// the field is enabled again.
		if (!isEditEnable) {
			setBackgroundResource(R.drawable.custom_edit_bg_nofoucus_shape);
		}
	}

	public void setEdtiText(String msg) {
		mEditText.setText(msg);
		if(!TextUtils.isEmpty(msg)){
			// Puts the caret after the last character; null or empty text skips this.
			mEditText.setSelection(msg.length());
		}
	}

	public void setHint(String msg) {
		mEditText.setHint(msg);
	}

	public String getEdtiText() {
		return mEditText.getText().toString();
	}

	public void setEditType(final int typeContentType) {
		mEditText.setInputType(getType(typeContentType));
		// Stored so that changeInputType can tell text from password.
		mEditType = typeContentType;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_img_container:
			if (mClickListener != null) {
				// A caller's listener replaces the built-in toggle entirely.
				mClickListener.onClick(v);
			} else {
				changeInputType();
			}

			break;

		default:
			break;
		}
	}

	public EditText getEditTextView() {
		return mEditText;
	}

	/***
	 * 改变输入类型
	 */
	private void changeInputType() {
		String msg = mEditText.getText().toString();
		// An empty field is left alone; TEXT switches to PWD, and any other type, PHONE or NUM
		// included, switches to TEXT.
		if (!TextUtils.isEmpty(msg)) {
			if (mEditType == TEXT) {
				mEditType = PWD;
				setEditType(mEditType);
			} else {
				mEditType = TEXT;
				setEditType(mEditType);
			}
			if(!TextUtils.isEmpty(msg)){
				// Setting the text again after the type change puts the caret back at the end of
				// the existing text.
				setEdtiText(msg);
				mEditText.setSelection(msg.length());
			}
		}
	}

	private int getType(final int typeContentType) {
		// Unknown codes fall through to plain text, e.g. 7 gives TYPE_CLASS_TEXT without the email
		// variation.
		int type = InputType.TYPE_CLASS_TEXT;
		switch (typeContentType) {
		case TEXT:
			type = EditContentType.TEXT.Value();
			break;
		case PHONE:
			type = EditContentType.PHONE.Value();
			break;
		case NUM:
			type = EditContentType.NUMBER.Value();
			break;
		case PWD:
			type = EditContentType.PWD.Value();
			break;
		default:
			break;
		}
		return type;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// A disabled field keeps the unfocused look, whatever its focus.
		if (!isEditEnable) {
			setBackgroundResource(R.drawable.custom_edit_bg_nofoucus_shape);
		} else {
			setBackgroundResource(hasFocus ? R.drawable.custom_edit_bg_foucus_shape
					: R.drawable.custom_edit_bg_nofoucus_shape);
		}
	}
}
