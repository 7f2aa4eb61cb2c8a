/*
 * Makes the given WebView visible when run; WebImageLoader posts it 500 ms after loading image
 * HTML into that view.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.View;
import android.webkit.WebView;

class ShowWebViewRunnable implements Runnable {
    final WebImageLoader owner;
    final WebView view;

    ShowWebViewRunnable(final WebImageLoader owner, WebView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }

}
