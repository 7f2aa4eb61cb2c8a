/*
 * Keeps a photo's checkbox in step with the adapter's selection by adding or removing that photo's
 * path, then reports the new selection count to the adapter's listener. The position is an index
 * into photoPaths, already shifted past the camera cell. A check that pushes the selection one
 * past maxSelectCount is undone and a toast shows the limit.
 */
package com.elneria.app.presentation.view.adapters.image;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.elneria.app.R;

class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoGridAdapter adapter;
    final int position;
    final PhotoGridAdapter.PhotoViewHolder holder;


    PhotoCheckListener(PhotoGridAdapter adapter, int position, PhotoGridAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (isChecked) {
            if (!adapter.selectedPaths.contains(adapter.photoPaths.get(position))) {
                adapter.addSelected(adapter.photoPaths.get(position));
            }
        } else {
            adapter.removeSelected(adapter.photoPaths.get(position));
        }
        // With maxSelectCount 10, an eleventh check adds the path and reaches 11, so it is removed
        // again; setChecked(false) re-enters this method with isChecked false, whose
        // removeSelected finds nothing left to remove.
        if (adapter.getSelectedPaths().size() == (adapter.maxSelectCount + 1)) {
            adapter.removeSelected(adapter.photoPaths.get(position));
            holder.checkBox.setChecked(false);
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.photo_select_more, adapter.maxSelectCount), Toast.LENGTH_SHORT).show();
        }

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionCountChanged(adapter.getSelectedPaths().size());
        }
    }
}
