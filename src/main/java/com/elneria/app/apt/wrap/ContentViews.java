package com.elneria.app.apt.wrap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.util.ContentTextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fills a container with the parts of a message as ContentTextUtil leaves them: text parts become
 * TextViews (id txt), picture parts ("thumb,big", or a part with a size) ImageViews (id
 * zz_item_img). A text carries textTag as its tag; a picture carries "[attach]" + its big url,
 * and, under nomal_img_error / nomal_img_listener, whether its load failed and the listener to
 * retry with, as the screens' click handlers expect.
 */
final class ContentViews {

    private ContentViews() {
    }

    /**
     * Splits a raw message with [img] parts the way the screens do before filling.
     */
    static void fillRaw(Activity activity, LinearLayout container, String message, Object textTag,
            View.OnClickListener listener) {
        String[] parts = ContentTextUtil.split(message);
        int[][] sizes = ContentTextUtil.replaceImg(parts);
        fill(activity, container, ContentTextUtil.removeImg(parts), sizes, textTag, listener);
    }

    static void fill(Activity activity, LinearLayout container, String[] parts, int[][] sizes, Object textTag,
            View.OnClickListener listener) {
        container.removeAllViews();
        if (parts == null) {
            return;
        }
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part == null) {
                continue;
            }
            boolean sized = sizes != null && i < sizes.length && sizes[i] != null && (sizes[i][0] > 0 || sizes[i][1] > 0);
            if (sized || part.startsWith("http")) {
                String[] urls = part.split(",");
                String thumb = urls[0];
                String big = urls.length > 1 ? urls[1] : urls[0];
                container.addView(picture(activity, thumb, big, listener));
            } else {
                TextView text = new TextView(activity);
                text.setId(R.id.txt);
                text.setText(part);
                ObtainViews.click(text, textTag, listener);
                container.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Adds each url of pics as a picture; the thumbnail is shown and the same url opened.
     */
    static void pictures(Activity activity, LinearLayout container, String[] pics, View.OnClickListener listener) {
        if (pics == null) {
            return;
        }
        for (String pic : pics) {
            if (pic != null && pic.length() > 0) {
                container.addView(picture(activity, pic, pic, listener));
            }
        }
    }

    private static ImageView picture(Activity activity, String thumb, String big, View.OnClickListener listener) {
        final ImageView image = new ImageView(activity);
        image.setId(R.id.zz_item_img);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_START);
        image.setImageResource(R.drawable.default_pic1);
        image.setTag("[attach]" + big);
        image.setTag(R.id.nomal_img_error, Boolean.FALSE);
        LoadState loading = new LoadState(image);
        image.setTag(R.id.nomal_img_listener, loading);
        image.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 8;
        image.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(thumb, image, loading);
        return image;
    }

    /**
     * Records on the picture whether its last load failed. It is the old core.assist listener type
     * the screens cast the nomal_img_listener tag to.
     */
    private static class LoadState extends SimpleImageLoadingListener
            implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

        private final ImageView image;

        LoadState(ImageView image) {
            this.image = image;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            image.setTag(R.id.nomal_img_error, Boolean.TRUE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            image.setTag(R.id.nomal_img_error, Boolean.FALSE);
        }
    }
}
