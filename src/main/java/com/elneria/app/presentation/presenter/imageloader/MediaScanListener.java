/*
 * Scan-completion callback that ignores the scanned path and resulting URI.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
