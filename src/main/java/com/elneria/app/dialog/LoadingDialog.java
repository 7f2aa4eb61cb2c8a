/*
 * The message text is written into the first TextView the inflated layout contains. The dialog
 * cannot be closed by a touch outside it.
 */
package com.elneria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneria.app.R;

/**
 * 加载中对话框: a spinner with a line of text.
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		View view = View.inflate(context, R.layout.dialog_common_loading, null);
		messageView = findText(view);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Depth-first search returning the first TextView, or null when the layout has none.
	 */
	private static TextView findText(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView text = findText(group.getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	public void setMessage(String message) {
		// A null message, or a layout with no TextView, leaves the text unchanged.
		if (messageView != null && message != null) {
			messageView.setText(message);
		}
	}

	public void show(String message) {
		setMessage(message);
		show();
	}
}
