/*
 * Toggles the photo cell's checkbox when the cell is tapped, so a tap anywhere on the cell is
 * handled by the checkbox's own change listener, PhotoCheckListener.
 */
package com.elneria.app.presentation.view.adapters.image;

import android.view.View;

class PhotoCellClickListener implements View.OnClickListener {
    final PhotoGridAdapter.PhotoViewHolder holder;
    final PhotoGridAdapter adapter;
    PhotoCellClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
