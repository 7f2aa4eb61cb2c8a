package com.elneria.app.dia.commentDialog.adapters;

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
import com.elneria.app.dia.commentDialog.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class SendTopicPhotoAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, so changes made here show up in that list
     * and the other way round.
     */
    List<String> mPhotos;
    private Context mContext;
    private LayoutInflater mInflater;
    PhotoAdapter.OnItemClickListener mClickListener;
    private GridView mListview;
    /**
     * Overwritten by every inflated cell's measure callback, so it holds whichever cell measured
     * last.
     */
    Point mPoint = new Point(0, 0);

    public SendTopicPhotoAdapter(List<String> data, Context context, GridView listView) {
        // A null list is replaced by an empty one so size() and add() never meet null.
        mPhotos = (data == null ? new ArrayList<String>() : data);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListview = listView;
    }

    /**
     * Skips null paths and any path already equal to one in the list; this does not notify, so
     * callers must call notifyDataSetChanged themselves.
     */
    public void addPhoto(String path) {
        if (path != null && !mPhotos.contains(path))
            mPhotos.add(path);
    }

    /**
     * Appends through addPhoto and then notifies once; a null list does nothing and sends no
     * notification.
     */
    public void addPhotos(List<String> paths) {
        if (paths != null) {
            for (String path : paths)
                addPhoto(path);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole contents; repeated paths inside the new list collapse to one, and a null
     * list leaves the old contents unchanged.
     */
    public void addPhotos2(List<String> paths) {
        if (paths != null) {
            mPhotos.clear();
            for (String path : paths)
                addPhoto(path);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by position, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void deletePhoto(int index) {
        mPhotos.remove(index);
        notifyDataSetChanged();

    }

    /**
     * Removes the first equal path if there is one; it notifies even when nothing was removed.
     */
    public void deletePhoto(String path) {
        mPhotos.remove(path);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getPhotos() {
        return mPhotos;
    }

    @Override
    public int getCount() {
        // The last slot is the "add photo" button
        return mPhotos.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    class ViewHolder {
        public MyImageView photoImg;

        public ImageView deleteImg;

        public RelativeLayout container;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The add slot sits at position == size and has no entry, so it gets an empty path.
        String path = mPhotos.size() != position ? mPhotos.get(position) : "";
        // Besides the usual null convertView, an empty list forces a fresh inflate even when a
        // view could be reused.
        if (convertView == null || mPhotos.size() == 0) {

            convertView = mInflater.inflate(R.layout.zeze_comment_photo_listview_item2, null);
            holder = new ViewHolder();

            holder.deleteImg = (ImageView) convertView.findViewById(R.id.dialog_photo_delete);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.dialog_photo_container);
            holder.photoImg = (MyImageView) convertView.findViewById(R.id.dialog_photo_img);
            holder.photoImg.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
            // A reused cell drops its old picture before being bound to a new position.
            holder.photoImg.setImageResource(R.drawable.zeze_head_bg);
        }
        holder.photoImg.setVisibility(View.VISIBLE);
        // With 3 photos, positions 0 to 2 show photos and position 3 shows the add icon without a
        // delete button.
        if (position == mPhotos.size()) {
            holder.photoImg.setImageResource(R.drawable.zeze_add_images);
            holder.deleteImg.setVisibility(View.GONE);
        }
        else {
            holder.photoImg.setTag(path);
            holder.deleteImg.setVisibility(View.VISIBLE);
            String url = "file://" + path;
            // The placeholder stays visible until ImageLoader finishes loading the file.
            holder.photoImg.setImageResource(R.drawable.zeze_head_bg);
            ImageLoader.getInstance().displayImage(url, holder.photoImg);
        }
        holder.photoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is fixed when the cell is bound but is compared with the list size at
                // tap time, so only the cell bound as the add slot reports an add.
                if (mClickListener != null)
                    if (position == mPhotos.size())
                        mClickListener.onItemClick(position, true);
            }
        });
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    if (position != mPhotos.size())
                        mClickListener.onItemClick(position, false);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(PhotoAdapter.OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
