package org.elrivex.mini.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.commont.CommontUtil;

/**
 * Short toasts on the application context, callable from any thread.
 */
public class ToastUtil {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	/**
	 * An empty or null text shows nothing.
	 */
	public static void showToast(final String text) {
		if (TextUtils.isEmpty(text) || CommontUtil.getGlobeContext() == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(CommontUtil.getGlobeContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CommontUtil.getGlobeContext(), text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
