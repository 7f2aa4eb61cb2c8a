/*
 * Feeds a horizontal Gallery strip of photos chosen for a comment, always followed by one extra
 * "add images" cell. Photo paths are kept in a list without duplicates, and callers can append to
 * it, replace it or delete from it; the list-level changes end with notifyDataSetChanged. getView
 * loads each thumbnail through NativieImgLoader. It uses a bitmap returned at once, or a later
 * callback that finds the target view in the Gallery by its path tag. The delete badge only
 * reports the position to an OnItemClickListener; the adapter does not remove anything itself.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.dia.commentDialog.nativiepic.NativieImgLoader;
import com.elneria.app.dia.commentDialog.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    List<String> mPhotos;
    Point mPoint = new Point(0, 0);
    Gallery mListview;

    public PhotoAdapter(List<String> photos, Context context, Gallery listView) {
        // The caller's list is stored as is, and getPhotos hands the same object back, so changes
        // through either side are shared.
        this.mPhotos = photos == null ? new ArrayList<String>() : photos;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListview = listView;
    }

    public void addPhoto(String photo) {
        // Skips null and any path already present; contains is a linear scan of the list.
        if (photo != null && !mPhotos.contains(photo)) {
            mPhotos.add(photo);
        }
    }

    /**
     * A null argument returns early, so no refresh is triggered.
     */
    public void addPhotos(List<String> photos) {
        if (photos != null) {
            for (String photo : photos) {
                addPhoto(photo);
            }
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection, keeping the input order and dropping repeated paths.
     */
    public void addPhotos2(List<String> photos) {
        if (photos != null) {
            mPhotos.clear();
            for (String photo : photos) {
                addPhoto(photo);
            }
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside the list throws IndexOutOfBoundsException before any
     * refresh.
     */
    public void deletePhoto(int postion) {
        mPhotos.remove(postion);
        notifyDataSetChanged();
    }

    /**
     * Takes a String, so List.remove(Object) runs and removes the first path equal to name; int
     * arguments go to the other overload.
     */
    public void deletePhoto(String name) {
        mPhotos.remove(name);
        notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        return mPhotos;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button; for example, 3 photos give 4 cells, with positions 0
        // to 2 as photos and 3 as the add cell.
        return mPhotos.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Returns null for every position, including the add cell.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private LayoutInflater mInflater;
    private Context mContext;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String path = "";
        // Only the final position, which equals the photo count, has no path.
        if (mPhotos.size() != position) {
            path = mPhotos.get(position);
        } else {
            path = "";
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zeze_comment_photo_listview_item, null);
            holder = new ViewHolder();
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.dialog_photo_delete);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.dialog_photo_container);
            holder.photoImg = (MyImageView) convertView.findViewById(R.id.dialog_photo_img);
            holder.photoImg.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int w, int h) {
                    mPoint.set(w, h);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Recycled views are reset to the placeholder so the previous photo does not linger
            // while the new one loads.
            holder.photoImg.setImageResource(R.drawable.zeze_head_bg);
        }
        // The add cell shows the add-images icon and hides the delete badge.
        if (position == mPhotos.size()) {
            holder.photoImg.setImageResource(R.drawable.zeze_add_images);
            holder.deleteImg.setVisibility(View.GONE);
        } else {
            holder.photoImg.setTag(path);
            holder.deleteImg.setVisibility(View.VISIBLE);
            // mPoint holds the last measured thumbnail size and stays 0,0 until a measure happens.
            // The callback looks up the view by path tag, so a view recycled to another path in
            // the meantime is not overwritten.
            Bitmap bitmap = NativieImgLoader.getInstance().loadNativeImage(path, mPoint, new NativieImgLoader.NativeImageCallBack() {
                @Override
                public void onImageLoader(Bitmap bitmap, String path) {
                    ImageView imageView = (ImageView) mListview.findViewWithTag(path);
                    if (bitmap != null && imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        if (imageView != null)
                            imageView.setImageResource(R.drawable.zeze_head_bg);
                    }
                }
            });
            // A non-null return means the bitmap was available at once; otherwise the placeholder
            // shows until the callback runs.
            if (bitmap != null) {
                holder.photoImg.setImageBitmap(bitmap);
            } else {
                holder.photoImg.setImageResource(R.drawable.zeze_head_bg);
            }
        }
        holder.photoImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards touches to the Gallery and returns false so the photo view still gets
                // the event, letting a swipe that starts on a photo scroll the strip.
                mListview.onTouchEvent(event);
                return false;
            }
        });
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, skips the add cell, and always passes
                // false as the select status.
                if (mClickListener != null && position != mPhotos.size()) {
                    mClickListener.onItemClick(position, false);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public MyImageView photoImg;
        public ImageView deleteImg;
        public RelativeLayout container;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion, boolean selectStatus);
    }

    /**
     * Receives delete taps from the photo cells; while it is null, those taps are ignored.
     */
    OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mClickListener = l;
    }
}
