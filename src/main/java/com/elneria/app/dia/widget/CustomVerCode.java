/*
 * Verification-code button inflated from custom_ver_code. When no countdown is running, a click
 * asks the OnCodeBackListener to request a code. The caller then calls setRequestCodeFinish(true),
 * which disables the button and starts a 60-second countdown whose ticks show the remaining
 * seconds. When the timer finishes, changeType(false) restores the clickable state.
 */
package com.elneria.app.dia.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

public class CustomVerCode extends RelativeLayout implements
		View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private RelativeLayout mCodeContainer;
	TextView mCodeTv;
	private OnCodeBackListener mCodeBackListener;
	private boolean isRequestCode = false;
	private CountDownTimer mTimer;

	public CustomVerCode(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initView();
		changeType(false);
		setListener();
		initTimer();
	}

	private void setListener() {
		mCodeContainer.setOnClickListener(this);
	}

	private void initView() {
		View view = mInflater.inflate(R.layout.custom_ver_code, null);
		mCodeContainer = (RelativeLayout) view
				.findViewById(R.id.custom_code_container);
		mCodeTv = (TextView) view.findViewById(R.id.custom_code_tv);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	final void changeType(boolean isRequestCode) {
		if (isRequestCode) {
			mCodeContainer.setEnabled(false);
			setBackgroundResource(R.drawable.custom_code_bg_invisible_shape);
			// The disabled label starts at 0 seconds, and the timer's ticks overwrite it with the
			// real remaining count.
			mCodeTv.setTextColor(getColor(R.color.code_invisible_text_color));
			mCodeTv.setText(mContext
					.getResources()
					.getString(R.string.string_code_invisible_text, 0));
		} else {
			mCodeContainer.setEnabled(true);
			setBackgroundResource(R.drawable.custom_code_bg_visible_shape);
			mCodeTv.setTextColor(getColor(R.color.code_visible_text_color));
			mCodeTv.setText(mContext
					.getResources()
					.getString(R.string.string_code_visible_text));
		}
		this.isRequestCode = isRequestCode;
	}

	private int getColor(int id) {
		return mContext.getResources().getColor(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_code_container:
			operateRequestCode();
			break;
		default:
			break;
		}
	}

	private void operateRequestCode() {
		// While a countdown runs the click is ignored here, on top of the container being
		// disabled.
		if (!isRequestCode) {
			if (mCodeBackListener != null) {
				mCodeBackListener.onRequestCode();
			}
		}
	}

	public void setOnCodeBackListener(OnCodeBackListener codeBack) {
		mCodeBackListener = codeBack;
	}

	public void setRequestCodeFinish(boolean isRequest) {
		changeType(isRequest);
		// Passing false only re-enables the button. A countdown that is already running is not
		// cancelled, and when it finishes it calls changeType(false) again.
		if(isRequest)
		startTimer();
	}

	private void startTimer() {
		mTimer.start();
	}

	public interface OnCodeBackListener {
		public void onRequestCode();
	}

	private void initTimer() {
		// Counts down 60000 ms in 1000 ms steps. onTick divides the remaining milliseconds by
		// 1000, so 45300 ms shows as 45.
		mTimer = new CountDownTimer(1000 * 60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mCodeTv.setText(getResources()
						.getString(R.string.string_code_invisible_text,
								millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				changeType(false);
			}
		};
	}

}
