package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.dia.commentDialog.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class NativieFolderAdapter extends BaseAdapter {
    private List<ImageBean> list;
    private ListView mListView;
    protected LayoutInflater mInflater;
    Point mPoint = new Point(0, 0);

    public NativieFolderAdapter(Context context, List<ImageBean> list, ListView
            mGridView) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ImageBean>();
        }
        this.mListView = mGridView;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public MyImageView mImageView;
        public TextView mTextViewTitle;
        public TextView mTextViewCounts;
        public RelativeLayout mContainer;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.zeze_folder_list_item, null);
            holder = new ViewHolder();
            holder.mContainer = (RelativeLayout) convertView.findViewById(R.id.folder_container);
            holder.mImageView = (MyImageView) convertView.findViewById(R.id.folder_first_img);
            holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.folder_name);
            holder.mTextViewCounts = (TextView) convertView.findViewById(R.id.folder_photo_count);
            holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int w, int h) {
                    // Records the size of the most recently measured thumbnail view in the shared
                    // mPoint.
                    mPoint.set(w, h);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.mImageView.setImageResource(R.drawable.zeze_head_bg);
        }
        ImageBean bean = this.list.get(position);
        String path = bean.getTopImagePath();
        holder.mTextViewTitle.setText(bean.getFolderName());
        // For example, a folder holding 12 images shows "(12)".
        holder.mTextViewCounts.setText("(" + Integer.toString(bean.getImageCounts()) + ")");
        // Tags the image view with the path of the image being shown in this row.
        holder.mImageView.setTag(path);
        String uri = "file://" + path;
        // The placeholder stays visible until the loader delivers the bitmap for this URI.
        holder.mImageView.setImageResource(R.drawable.zeze_head_bg);
        ImageLoader.getInstance().displayImage(uri, holder.mImageView);
        return convertView;
    }
}
