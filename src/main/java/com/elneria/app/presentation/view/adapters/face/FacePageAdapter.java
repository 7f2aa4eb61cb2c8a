/*
 * Fills one page of a face picker grid with exactly 18 cells, mapping each cell to the face name
 * at page times 18 plus the cell index. Cells past the end of the face list are shown blank with
 * no click handler, so a partly filled last page still has 18 cells. Face names become drawable
 * resources through a name-to-resource map, and clicks go out through the page's listener.
 */
package com.elneria.app.presentation.view.adapters.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elneria.app.R;
import com.elneria.app.presentation.presenter.commit.FaceImgLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacePageAdapter extends BaseAdapter {

	public static class FaceItemHolder {
		ImageView image;
	}

	private Context context;
	private LayoutInflater inflater;
	List<String> faces;
	private int page = 0;
	OnFaceClickListener listener;

	public FacePageAdapter(List<String> faces, Context context, int page) {
		this.inflater = LayoutInflater.from(context);
		this.page = page;
		this.faces = null == faces ? new ArrayList<String>() : faces;
		this.context = context;
	}

	@Override
	public int getCount() {
		return 18;
	}

	@Override
	public Object getItem(int i) {
		// Example: page 2, cell 5 gives index 41; with 40 faces this returns null.
		int index = page * 18 + i;
		return index < faces.size() ? faces.get(index) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		FaceItemHolder holder;
		if (null == convertView) {
			holder = new FaceItemHolder();
			convertView = this.inflater.inflate(
					R.layout.zeze_comment_face_gridview_item, null, false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_face);
			convertView.setTag(holder);
		} else {
			holder = (FaceItemHolder) convertView.getTag();
		}
		int index = page * 18 + i;
		if (index < this.faces.size()) {
			Map<String, Integer> images = FaceImgLibrary.getInstance()
					.getAllFacesByMap();
			holder.image.setImageResource(images.get(faces.get(index)));
			// The handler carries the absolute index, not the cell index, so it reads the right
			// name from the shared list.
			holder.image.setOnClickListener(new FaceItemClickListener(this,
					index));
		} else {
			holder.image.setImageDrawable(null);
			holder.image.setOnClickListener(null);
		}

		return convertView;
	}
	
	public void setListener(OnFaceClickListener listener) {
		this.listener = listener;
	}

	public interface OnFaceClickListener {
		void onClickFace(String imgName);
	}
}
