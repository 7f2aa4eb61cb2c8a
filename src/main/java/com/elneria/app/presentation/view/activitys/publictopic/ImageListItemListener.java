/*
 * Forwards each selection-count change reported by PhotoGridAdapter to the image list activity,
 * which refreshes its count display through updateCount.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import com.elneria.app.presentation.view.adapters.image.PhotoGridAdapter;

class ImageListItemListener implements
		PhotoGridAdapter.OnSelectionChangedListener {
	final ImageListActivity activity;

	ImageListItemListener(ImageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionCountChanged(int count) {
		activity.updateCount(count);
	}
}
