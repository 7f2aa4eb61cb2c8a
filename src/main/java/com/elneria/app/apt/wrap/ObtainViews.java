package com.elneria.app.apt.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Small binding helpers shared by the row obtains of this package.
 */
final class ObtainViews {

    private ObtainViews() {
    }

    /**
     * Shows text, or hides the view when text is empty.
     */
    static void text(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * Loads url into view; an empty url shows the placeholder.
     */
    static void image(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        view.setImageResource(placeholder);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    static void avatar(ImageView view, String url) {
        image(view, url, R.drawable.default_avatar);
    }

    /**
     * Makes view report clicks to listener with tag as its tag.
     */
    static void click(View view, Object tag, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setTag(tag);
        view.setOnClickListener(listener);
    }
}
