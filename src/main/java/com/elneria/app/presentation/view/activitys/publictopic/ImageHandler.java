package com.elneria.app.presentation.view.activitys.publictopic;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final ImageListActivity activity;

    ImageHandler(ImageListActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 1 comes from ImageScanTask once the scan is complete; the grid is then built from
     * the scanned images.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.setupAdapter();
        }
    }

}
