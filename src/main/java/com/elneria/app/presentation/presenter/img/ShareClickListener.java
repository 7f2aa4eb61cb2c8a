/*
 * Click handler for a page's share button; it keeps the page position, reads that entry at click
 * time and calls onImageShare only when a listener is set.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.View;

class ShareClickListener implements android.view.View.OnClickListener {

    final ImageDetailAdapter adapter;
    final int position;

    ShareClickListener(ImageDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.imageActionListener != null) {
            adapter.imageActionListener.onImageShare(adapter.entries
                    .get(position));
        }
    }
}
