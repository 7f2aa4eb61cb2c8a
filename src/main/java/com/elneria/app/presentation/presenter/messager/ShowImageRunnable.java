/*
 * Finishes a successful big image download on the UI thread. It decodes the file scaled to the
 * screen size and shows it, or the default image, caching the bitmap and marking the image
 * downloaded. For a message marked for deletion, it then registers a CountDownListener keyed by
 * the message id. For received messages only, it also starts the ten-second delete countdown.
 */
package com.elneria.app.presentation.presenter.messager;

import android.util.DisplayMetrics;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.module.support.chat.applib.utils.ImageCache;

class ShowImageRunnable implements Runnable {

    final DownloadCallback callback;

    ShowImageRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.callback.owner.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Decoding is bounded by the display's width and height in pixels; a null result means the
        // file could not be decoded.
        this.callback.owner.bitmap = ImageUtils.decodeScaleImage(this.callback.owner.localFilePath, widthPixels, heightPixels);
        if (this.callback.owner.bitmap == null) {
            this.callback.owner.imageView.setImageResource(this.callback.owner.defaultImage);
        } else {
            this.callback.owner.imageView.setImageBitmap(this.callback.owner.bitmap);
            // The cache key is the local file path, the same path the download wrote to.
            ImageCache.getInstance().put(this.callback.owner.localFilePath, this.callback.owner.bitmap);
            this.callback.owner.isDownloaded = true;
        }
        if (this.callback.owner.progressDialog != null) {
            this.callback.owner.progressDialog.dismiss();
        }
        // start the delete countdown for messages marked for deletion
        if (this.callback.owner.message.direct == EMMessage.Direct.RECEIVE) {
            if (this.callback.owner.message.getBooleanAttribute("com_message_del", false)) {
                // Registering before starting means a timer already running for this id gets the
                // current view holder, and startCountDown then does nothing because the key is
                // pending.
                this.callback.owner.countDownManager.addListenerWithCallback(this.callback.owner.message.getMsgId(), this.callback.owner.viewHolder, this.callback.owner.new CountDownListener());
                // The message and conversation go in this order because onFinish reads them back
                // as args[0] and args[1].
                this.callback.owner.countDownManager.startCountDown(this.callback.owner.message.getMsgId(), this.callback.owner.viewHolder,
                        this.callback.owner.message, this.callback.owner.conversation);
                MemoryCache.put("delete_state_key;", true);
            }
        } else if (this.callback.owner.message.direct == EMMessage.Direct.SEND) {
            if (this.callback.owner.message.getBooleanAttribute("com_message_del", false)) {
                // Sent messages only listen for the router event; no countdown is started here for
                // them.
                this.callback.owner.countDownManager.addListener(this.callback.owner.message.getMsgId(), this.callback.owner.new CountDownListener());
                MemoryCache.put("delete_state_key;", true);
            }
        }
    }
}
