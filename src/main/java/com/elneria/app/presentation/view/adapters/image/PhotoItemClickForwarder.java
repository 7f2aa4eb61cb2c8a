/*
 * Passes a click on the camera cell at grid position 0 on to the adapter's addClickListener, and
 * does nothing when no listener is set.
 */
package com.elneria.app.presentation.view.adapters.image;

import android.view.View;

class PhotoItemClickForwarder implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    PhotoItemClickForwarder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.addClickListener != null) {
            adapter.addClickListener.onClick(view);
        }
    }
}
