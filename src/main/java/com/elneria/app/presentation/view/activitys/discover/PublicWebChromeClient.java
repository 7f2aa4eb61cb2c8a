/*
 * Shows a page's load progress on the owning activity's progress bar: the bar is hidden when
 * progress reaches 100, and any lower value makes it visible again and sets its progress.
 * JavaScript alerts get the default handling.
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PublicWebChromeClient extends WebChromeClient {
	private final PublicWebActivity activity;

	PublicWebChromeClient(PublicWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			// A new load after a finished one starts below 100, so the bar that was hidden at 100
			// is shown again here.
			if (View.INVISIBLE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
