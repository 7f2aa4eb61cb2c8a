/*
 * Backs a photo picker grid of local image paths plus one trailing add-photo cell, so the grid
 * shows one more cell than there are photos. Paths are deduplicated on insert and loaded from the
 * file system through the image loader. Cell clicks report either an add request or a delete
 * request to the shared item listener.
 */
package com.elneria.app.presentation.view.adapters.face;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.library.widgets.MyImageView;
import com.elneria.app.presentation.presenter.commit.element.PhotoElement2;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	/**
	 * Last measured cell size, written by each cell's measure listener; it stays at zero until a
	 * cell is measured.
	 */
	Point size = new Point(0, 0);

	PhotoElement2.OnItemClickListener listener;

	class PhotoItemHolder {
		public RelativeLayout container;
		public MyImageView image;
		public ImageView deleteButton;
	}

	List<String> photos = null;
	private Context context;
	private LayoutInflater inflater;
	private GridView gridView;

	public PhotoGridAdapter(List<String> photos, Context context, GridView gridView) {
		this.photos = null == photos ? new ArrayList<String>() : photos;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
	}
	
	/**
	 * Null and duplicate paths are ignored, and no refresh happens here, so a caller adding a
	 * single photo must call notifyDataSetChanged itself.
	 */
	public void addPhoto(String photo) {
		if(null != photo) {
			if(!this.photos.contains(photo)) {
				this.photos.add(photo);
			}
		}
	}
	
	public void addPhotos(List<String> photos) {
		if(null != photos) {
			for(String photo : photos) {
				addPhoto(photo);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The stored list is the one passed to the constructor, so clearing it here also empties the
	 * caller's list.
	 */
	public void setPhotos(List<String>photos) {
		if(null != photos) {
			this.photos.clear();
			for(String photo : photos) {
				addPhoto(photo);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes by index, while removePhoto removes the first equal path.
	 */
	public void removePhotoAt(int pos) {
		this.photos.remove(pos);
		notifyDataSetChanged();
	}
	
	public void removePhoto(String url) {
		this.photos.remove(url);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getPhotos() {
		return this.photos;
	}

	@Override
	public int getCount() {
		return this.photos.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		String url = "";
		
		// For the trailing add cell, the index equals the list size, so url stays empty.
		if(this.photos.size() != index) url = this.photos.get(index);

		PhotoItemHolder holder;
		if (null == convertView || this.photos.size() == 0) {
			convertView = this.inflater.inflate(
					R.layout.zeze_comment_photo_listview_item2, null);

			holder = new PhotoItemHolder();
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.dialog_photo_delete);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.dialog_photo_container);
			holder.image = (MyImageView) convertView
					.findViewById(R.id.dialog_photo_img);
			holder.image.setOnMeasureListener(new PhotoSizeListener(this));
			
			convertView.setTag(holder);
		} else {
			holder = (PhotoItemHolder) convertView.getTag();
			// A reused cell is reset to the placeholder so the previous photo does not show while
			// the new one loads.
			holder.image.setImageResource(R.drawable.zeze_head_bg);
		}
		
		holder.image.setVisibility(View.VISIBLE);
		
		// The extra last cell is the "add photo" button
		if (index == this.photos.size()) {
			holder.image.setImageResource(R.drawable.post_icon_plus);
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.image.setTag(url);
			holder.deleteButton.setVisibility(View.VISIBLE);
			
			String imgUrl = "file://"+url;
			holder.image.setImageResource(R.drawable.zeze_head_bg);
			ImageLoader.getInstance().displayImage(imgUrl, holder.image);
		}
		
		// Handlers are rebuilt on each bind because a recycled cell may now stand at a different
		// position.
		holder.image
				.setOnClickListener(new AddPhotoClickListener(this, index));

		holder.deleteButton.setOnClickListener(new RemovePhotoClickListener(
				this, index));

		return convertView;
	}
	
	public void setListener(PhotoElement2.OnItemClickListener listener) {
		this.listener = listener;
	}

	
}
