/*
 * Follows one thumbnail's load through Universal Image Loader and shows or hides the thumbnail's
 * paired error view. Start, cancel and failure each put the drawable_icon_bg_color placeholder
 * into the thumbnail. The error view becomes visible only when no picture ends up shown. On
 * failure, the listener first tries a local file that ImageRecycler finds for the same URI before
 * showing the error view.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elneria.app.R;
import com.elneria.app.presentation.presenter.img.ImageRecycler;

class ImageLoadingStateListener implements ImageLoadingListener {

    final TopicReplyAdapter adapter;
    final ImageView imageView;
    final ImageView errorView;

    ImageLoadingStateListener(TopicReplyAdapter topicreplyadapter, ImageView imageview, ImageView imageview1) {
        this.adapter = topicreplyadapter;
        this.imageView = imageview;
        this.errorView = imageview1;
    }

    public void onLoadingCancelled(String s, View view) {
        this.errorView.setVisibility(View.VISIBLE);
        this.imageView.setImageResource(R.drawable.drawable_icon_bg_color);
    }

    /**
     * The loader displays the bitmap in the view itself, so this callback only needs to hide the
     * error view.
     */
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        this.errorView.setVisibility(View.GONE);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
        this.imageView.setImageResource(R.drawable.drawable_icon_bg_color);
        // This is the local fallback. An empty path, or a path whose bitmap fails to load, keeps
        // the placeholder and shows the error view. Tapping that error view retries the load
        // through ImageRetryClickListener.
        String str = ImageRecycler.findLocalPath(s, this.adapter.context);
        if (!TextUtils.isEmpty(str)) {
            Bitmap bitmap = ImageRecycler.loadLocalBitmap(str);
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
                this.errorView.setVisibility(View.GONE);
            } else {
                this.errorView.setVisibility(View.VISIBLE);
            }
        } else {
            this.errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resetting both views at start clears any error or bitmap left from an earlier attempt, for
     * example the one before a retry.
     */
    public void onLoadingStarted(String s, View view) {
        this.imageView.setImageResource(R.drawable.drawable_icon_bg_color);
        this.errorView.setVisibility(View.GONE);
    }
}
