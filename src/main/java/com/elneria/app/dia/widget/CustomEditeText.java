/*
 * Compound input field inflated from custom_edit_text, holding an optional left icon, an optional
 * left label, an EditText and an optional right icon container. XML attributes read once in the
 * constructor set the icons, the hint, the label, the visibility flags and an integer input kind,
 * which getType turns into Android input-type flags. A click on the right container goes to the
 * caller's listener if one is set, and otherwise toggles between plain text and password entry.
 * Focus changes and setEditEnable swap the background between the focused and unfocused shapes.
 */
package com.elneria.app.dia.widget;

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

public class CustomEditeText extends RelativeLayout implements
		View.OnClickListener, View.OnFocusChangeListener {

	private TextView mLeftHint;
	private ImageView mLeftImg;
	private ImageView mRightImg;
	private RelativeLayout mRightImgConainer;
	private EditText mEditText;
	private LayoutInflater mInlfater;
	private Context mContext;
	private int mLeftIconBg;
	private int mRightIconBg;
	private String mHint;
	private String mLeftContent;
	private boolean isShowLeftImg;
	private boolean isShowRightImg;
	private boolean isShowLeftHint;
	private View.OnClickListener mClickListener;

	/**
	 * Integer input kinds matching the values read from the edti_type attribute and passed to
	 * setEditType; getType maps each one to an EditContentType.
	 */
	private final int TEXT = 1;
	private final int PHONE = 2;
	private final int NUM = 3;
	private final int PWD = 4;

	private int mEditType;
	
	/**
	 * When false, onFocusChange keeps the unfocused background even while the field has focus.
	 */
	private boolean isEditEnable = true;

	public static enum EditContentType {
		/**
		 * Each constant carries the InputType flag combination applied to the EditText; TEXT
		 * combines the text class with the email-address variation.
		 */
		TEXT(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS), PHONE(
				InputType.TYPE_CLASS_PHONE), NUMBER(InputType.TYPE_CLASS_NUMBER), PWD(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		private int value;

		private EditContentType(int value) {
			this.value = value;
		}

		public int Value() {
			return value;
		}
	}

	public CustomEditeText(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		mInlfater = LayoutInflater.from(mContext);
		// Attributes are read first because initView needs the visibility flags and
		// initDefaultData needs the icons, hint, label and type.
		initAttrs(attr);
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
		mEditText.setInputType(getType(mEditType));
		mEditText.setHint(mHint);
		mLeftHint.setText(mLeftContent);
		setBackgroundResource(R.drawable.custom_edit_bg_nofoucus_shape);
	}

	private void initView() {
		View view = mInlfater.inflate(R.layout.custom_edit_text, null);
		mLeftImg = (ImageView) view.findViewById(R.id.custom_left_img);
		mLeftHint = (TextView) view.findViewById(R.id.custom_left_hint);
		mRightImg = (ImageView) view.findViewById(R.id.custom_right_img);
		mRightImgConainer = (RelativeLayout) view.findViewById(R.id.right_img_container);
		mEditText = (EditText) view.findViewById(R.id.custom_edit);
		mLeftImg.setVisibility(isShowLeftImg ? View.VISIBLE : View.GONE);
		mRightImgConainer.setVisibility(isShowRightImg ? View.VISIBLE
				: View.GONE);
		mLeftHint.setVisibility(isShowLeftHint ? View.VISIBLE : View.GONE);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private void initAttrs(AttributeSet attr) {
		TypedArray typeArray = mContext.obtainStyledAttributes(attr,
				R.styleable.custom_edit_attrs);
		// Both icons fall back to the launcher drawable when their attribute is absent.
		mLeftIconBg = typeArray.getResourceId(R.styleable.custom_edit_attrs_edit_left_img_bg, R.drawable.ic_launcher);
		mRightIconBg = typeArray.getResourceId(R.styleable.custom_edit_attrs_edit_right_img_bg, R.drawable.ic_launcher);
		mHint = typeArray.getString(R.styleable.custom_edit_attrs_edit_hint_text);
		mLeftContent = typeArray.getString(R.styleable.custom_edit_attrs_edit_left_hint_text);
		// Without an edti_type attribute the kind defaults to 1, the TEXT constant, so getType
		// yields text with the email-address variation.
		mEditType = typeArray.getInt(R.styleable.custom_edit_attrs_edti_type, 1);
		isShowLeftImg = typeArray.getBoolean(R.styleable.custom_edit_attrs_edit_isshowleftimg, false);
		isShowRightImg = typeArray.getBoolean(R.styleable.custom_edit_attrs_edit_isshowrightimg, false);
		isShowLeftHint = typeArray.getBoolean(R.styleable.custom_edit_attrs_edit_isshowlefthint, false);
		typeArray.recycle();
	}

	public void setOnRightImgClickListener(View.OnClickListener clickLisenter) {
		mClickListener = clickLisenter;
	}

	public void setLeftImgVisible(int visibity) {
		mLeftImg.setVisibility(visibity);
	}

	/**
	 * initView shows or hides the whole container, while this changes only the image inside it.
	 */
	public void setRightImgVisible(int visibity) {
		mRightImg.setVisibility(visibity);
	}

	public void changeLeftImg(int resId) {
		mLeftImg.setImageResource(resId);
	}

	public void changeRightImg(int resId) {
		mRightImg.setImageResource(resId);
	}
	
	public void setEditEnable(boolean enable) {
		isEditEnable = enable;
		mEditText.setEnabled(enable);
		if (!enable) {
			setBackgroundResource(R.drawable.custom_edit_bg_nofoucus_shape);
		}
	}

	public void setEdtiText(String content) {
		mEditText.setText(content);
		// Puts the cursor after the last character; null or empty content leaves the selection
		// alone.
		if (!TextUtils.isEmpty(content))
			mEditText.setSelection(content.length());
	}

	public String getEdtiText() {
		return mEditText.getText().toString();
	}

	/**
	 * Kinds other than 1 to 4 fall back to the plain text class in getType, but the raw value is
	 * still stored in mEditType.
	 */
	public void setEditType(int type) {
		mEditText.setInputType(getType(type));
		mEditType = type;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_img_container:
			// A caller's listener replaces the built-in password toggle entirely.
			if (mClickListener != null) {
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
	
	private void changeInputType() {
		String content = mEditText.getText().toString();
		// Nothing toggles while the field is empty.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// Only TEXT switches to PWD. Every other stored kind, including PHONE and NUM, switches to
		// TEXT, so a phone field toggles into plain text.
		if (mEditType == TEXT) {
			mEditType = PWD;
			setEditType(mEditType);
		} else {
			mEditType = TEXT;
			setEditType(mEditType);
		}
		if (!TextUtils.isEmpty(content)) {
			// The content is written back after the input type changes, and the cursor ends up
			// after the last character.
			setEdtiText(content);
			mEditText.setSelection(content.length());
		}
	}
	
	private int getType(int type) {
		int inputType;
		switch (type) {
		case TEXT:
			inputType = EditContentType.TEXT.Value();
			break;
		case PHONE:
			inputType = EditContentType.PHONE.Value();
			break;
		case NUM:
			inputType = EditContentType.NUMBER.Value();
			break;
		case PWD:
			inputType = EditContentType.PWD.Value();
			break;
		default:
			inputType = InputType.TYPE_CLASS_TEXT;
		}
		return inputType;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!isEditEnable){
			setBackgroundResource(R.drawable.custom_edit_bg_nofoucus_shape);
		}else{
			setBackgroundResource(hasFocus ? R.drawable.custom_edit_bg_foucus_shape : R.drawable.custom_edit_bg_nofoucus_shape);
		}
	}
}
