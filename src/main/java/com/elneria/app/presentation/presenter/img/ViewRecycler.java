/*
 * Pool of page views held through soft references; obtain returns the most recently recycled view,
 * or null when the pool is empty or that view was collected.
 */
package com.elneria.app.presentation.presenter.img;

import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ViewRecycler {

	List<SoftReference<View>> views = new ArrayList<SoftReference<View>>();

	public void recycle(final View view) {
		if (view != null) {
			final SoftReference<View> ref = new SoftReference<View>(view);
			views.add(ref);
		}
	}

	public View obtain() {
		View view = null;
		if (views.size() != 0) {
			SoftReference<View> ref = views.get(views.size() - 1);
			if (ref != null) {
				view = (View) ref.get();
				// The entry is removed even when its view was cleared, so a cleared reference is
				// never returned again.
				views.remove(views.size() - 1);
			}
		}
		return view;
	}

	public void clear() {
		views.clear();
	}
}
