/*
 * Runnable holding one image download request. When run, on whichever thread executes it, it calls
 * downloadFile with the URL, the image's localFilePath, the params and the callback.
 */
package com.elneria.app.presentation.presenter.messager;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class ImageDownloadTask implements Runnable {

    final ShowBigImage image;
    final HttpFileManager downloader;
    final String fileUrl;
    final Map params;
    final CloudOperationCallback callback;

    ImageDownloadTask(ShowBigImage image, HttpFileManager downloader, String fileUrl, Map params, CloudOperationCallback callback) {
        this.image = image;
        this.downloader = downloader;
        this.fileUrl = fileUrl;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // localFilePath is read when run executes, not when the task is built, so a change made to
        // the image before then takes effect.
        downloader.downloadFile(fileUrl, image.localFilePath, params, callback);
    }

}
