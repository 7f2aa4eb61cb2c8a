/*
 * Static helpers that read the screen size and package version, check external storage, and show
 * or hide the soft keyboard through the InputMethodManager.
 */
package org.elrivex.mini.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen, keyboard and package facts of the device.
 */
public class DeviceUtil {

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getScreenWidthAndHeight(Activity activity) {
		// Fills the metrics of the activity's default display.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px, not 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Closes the soft keyboard that view's window holds.
	 */
	public static void hideIme(Context context, View view) {
		// A null context or view does nothing.
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the view's window token, so any view in the window with the keyboard will do.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Focuses editText and opens the soft keyboard for it.
	 */
	public static void showIme(Context context, EditText editText) {
		if (context == null || editText == null) {
			return;
		}
		// Focuses the field first, because the keyboard attaches to the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Falls back to 0 when getPackageInfo returns null.
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Also falls back to "" when versionName itself is null, so callers never get null.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static boolean existSDCard(Context context) {
		// The context argument is not used; the result depends only on the external storage state
		// being mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 ask for basic package info only, which includes the version fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
