/*
 * Follows the WebView page that loadGifView builds for one page's holder and switches that page's
 * views as the page loads.
 */
package com.elneria.app.presentation.presenter.img;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageWebViewClient extends WebViewClient {

    final ImageDetailAdapter adapter;
    final ImageDetailAdapter.ImageHolder holder;

    ImageWebViewClient(ImageDetailAdapter adapter,ImageDetailAdapter.ImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Once the page finishes, the thumbnail and loading overlay give way to the WebView, and
        // the bottom bar appears.
        holder.bottomBar.setVisibility(View.VISIBLE);
        holder.thumbnail.setVisibility(View.GONE);
        holder.webView.setVisibility(View.VISIBLE);
        holder.loadingView.setVisibility(View.GONE);
    }
}
