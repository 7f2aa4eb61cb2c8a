package com.elneria.app.presentation.presenter.messager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.R;

/**
 * A dialog-styled screen that asks the user to confirm. Extras: "msg" the question, "title" its
 * title, "titleIsCancel" hides the title, "cancel" shows the cancel button, "position" is handed
 * back. OK returns RESULT_OK with "position"; cancel and back return RESULT_CANCELED.
 */
public class AlertDialog extends Activity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView messageView = (TextView) findViewById(R.id.alert_message);
		View cancelButton = findViewById(R.id.btn_cancel);

		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		String title = intent.getStringExtra("title");
		boolean titleIsCancel = intent.getBooleanExtra("titleIsCancel", false);
		boolean showCancel = intent.getBooleanExtra("cancel", false);
		position = intent.getIntExtra("position", -1);

		if (titleView != null) {
			if (titleIsCancel || TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
		}
		if (messageView != null && msg != null) {
			messageView.setText(msg);
		}
		if (cancelButton != null) {
			cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(v);
				}
			});
		}
	}

	/**
	 * OK button (android:onClick="ok" in the layout).
	 */
	public void ok(View view) {
		setResult(RESULT_OK, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * Cancel button.
	 */
	public void cancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
