/*
 * Spreads a face list across a pager at 18 faces per page, giving each page a grid bound to a new
 * page adapter for that page number. Clicks from every page's grid pass through a forwarding
 * listener to the single listener set on this pager. Destroyed pages are kept under soft
 * references and reused for later pages, so the garbage collector may still reclaim them before
 * reuse.
 */
package com.elneria.app.presentation.view.adapters.face;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.ForbidenGridView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class FacePagerAdapter extends PagerAdapter {

	class FaceImageHolder {
		public ImageView image;
	}

	private List<String> faces;
	private LayoutInflater inflater;
	List<SoftReference<View>> recycledViews;
	FacePageAdapter.OnFaceClickListener listener;
	private Context context;

	public FacePagerAdapter(List<String> faces, Context context) {
		this.recycledViews = new ArrayList<SoftReference<View>>();

		this.faces = faces == null ? new ArrayList<String>() : faces;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		clearRecycled();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = takeRecycledView();
		if (view == null) {
			view = this.inflater.inflate(R.layout.zeze_comment_face_gridview,
					null);
		}
		ForbidenGridView faceImg = (ForbidenGridView) view
				.findViewById(R.id.dialog_face_gridview);
		faceImg.setSelector(new ColorDrawable(0));

		FacePageAdapter adapter = new FacePageAdapter(this.faces, this.context,
				position);
		adapter.setListener(new PagerFaceListener(this));
		faceImg.setAdapter(adapter);

		// The position tag is how destroyItem finds this page again in the container.
		view.setTag(Integer.valueOf(position));
		container.addView(view);

		return view;
	}

	public void setListener(FacePageAdapter.OnFaceClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = container.findViewWithTag(Integer.valueOf(position));

		recycleView(view);
		container.removeView(view);
	}

	@Override
	public int getCount() {
		// Ceiling division: 40 faces give 2 full pages plus 1 partial page, so 3; 36 faces give
		// exactly 2; an empty list gives 0.
		int x = (this.faces.size() / 18);
		int y = this.faces.size() % 18 == 0 ? 0 : 1;
		return x + y;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private void recycleView(View view) {
		if (view != null) {
			SoftReference recycledView = new SoftReference(view);
			this.recycledViews.add(recycledView);
		}
	}

	private View takeRecycledView() {
		View recycledView = null;

		// The most recently recycled view is taken first. If its reference has been cleared, the
		// entry is still removed and null is returned, so the caller inflates a fresh page.
		if (this.recycledViews.size() != 0) {
			SoftReference vr = (SoftReference) this.recycledViews
					.get(this.recycledViews.size() - 1);
			if (vr != null) {
				recycledView = (View) vr.get();
				this.recycledViews.remove(this.recycledViews.size() - 1);
			}
		}

		return recycledView;
	}

	private void clearRecycled() {
		this.recycledViews.clear();
	}
}
