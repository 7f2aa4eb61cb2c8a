/*
 * On the UI thread, closes the download progress dialog and shows the owner's default image after
 * a failed download.
 */
package com.elneria.app.presentation.presenter.messager;

class DownloadFailedRunnable implements Runnable {

    final DownloadCallback callback;

    DownloadFailedRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // progressDialog must be non-null here, as it is dismissed without a check.
        this.callback.owner.progressDialog.dismiss();
        this.callback.owner.imageView.setImageResource(this.callback.owner.defaultImage);
    }
}
