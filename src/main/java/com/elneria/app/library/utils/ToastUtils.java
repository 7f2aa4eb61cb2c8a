/*
 * Shows short toasts from a resource id or a text. The id overload resolves the text and
 * delegates, so both share the null and empty checks.
 */
package com.elneria.app.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. A null context or an empty text shows nothing.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showShortToast(context, context.getResources().getText(resId));
    }

    public static void showShortToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context, when there is one, keeps the toast from referencing the calling
        // activity.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }
}
