/*
 * Receives download callbacks for the big image viewer and hands each one to its owner's UI
 * thread. Success decodes and shows the image. An error deletes any file at the local path, then
 * shows the default image. Progress posts a labelled percentage update.
 */
package com.elneria.app.presentation.presenter.messager;

import com.easemob.cloud.CloudOperationCallback;
import com.elneria.app.R;

import java.io.File;

class DownloadCallback implements CloudOperationCallback {

    final ShowBigImage owner;

    DownloadCallback(ShowBigImage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        this.owner.runOnUiThread(new ShowImageRunnable(this));
    }

    @Override
    public void onError(String msg) {
        // Deleting here means a failed download leaves no partial file at the local path.
        File file = new File(this.owner.localFilePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        this.owner.runOnUiThread(new DownloadFailedRunnable(this));
    }

    @Override
    public void onProgress(int progress) {
        String st2 = this.owner.getResources().getString(R.string.Download_the_pictures_new);
        this.owner.runOnUiThread(new ProgressMessageTask(this, st2, progress));
    }
}
