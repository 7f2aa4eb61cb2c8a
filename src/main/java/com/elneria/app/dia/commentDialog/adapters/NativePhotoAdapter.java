/*
 * Backs a photo-picker grid of local image files. Picasso loads each file as a center-cropped
 * square thumbnail one third of the screen wide. Checked paths are tracked in a map from path to
 * boolean. Tapping a cell toggles its checkbox, and the checkbox listener records the new state,
 * undoes any check that would go past maxCount, and reports the selected count. putHasSelect
 * preloads earlier choices, and getSelectItems returns the paths currently marked true.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.dia.commentDialog.widget.MyImageView;
import com.elneria.app.library.utils.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativePhotoAdapter extends BaseAdapter {
    Context mContext;
    List<String> list;
    private GridView mGridView;
    protected LayoutInflater mInflater;
    Point mPoint = new Point(0, 0);
    /**
     * Keyed by file path rather than position, so the selection survives rebinding. Unchecking
     * stores false instead of removing the entry.
     */
    HashMap<String, Boolean> mSelectMap = new HashMap<String, Boolean>();
    /**
     * Upper limit on checked photos, enforced inside the checkbox listener.
     */
    int maxCount = 10;

    public NativePhotoAdapter(Context context, List<String> list, GridView
            mGridView) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
        this.mGridView = mGridView;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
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
        public CheckBox mCheckBox;
        public RelativeLayout photoContainer;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final String path = this.list.get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.zeze_photo_gridview_item, null);
            holder = new ViewHolder();
            holder.mImageView = (MyImageView) convertView.findViewById(R.id.photo_img);
            holder.photoContainer = (RelativeLayout) convertView.findViewById(R.id.photo_cotainer);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.photo_checkbox);
            holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int w, int h) {
                    mPoint.set(w, h);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled cell is reset to the placeholder before the new path loads, so the
            // previous photo does not flash in it.
            holder.mImageView.setImageResource(R.drawable.zeze_head_bg);
        }
        holder.mImageView.setTag(path);
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind so it always writes the map entry for this cell's
        // current position.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSelectMap.put(list.get(position), isChecked);
                // The count is taken after the put, so reaching maxCount + 1 (11 with the default
                // of 10) means this check was one too many. The entry is set back to false and the
                // box is unchecked. That uncheck re-enters this listener with false, which reports
                // a count of 10 before the outer call reports it again.
                if (getSelectItems().size() == maxCount + 1) {
                    mSelectMap.put(list.get(position), false);
                    finalHolder.mCheckBox.setChecked(false);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.photo_select_more), Toast.LENGTH_SHORT).show();
                }
                if (mCountListener != null) {
                    mCountListener.onCheckUpDataCount(getSelectItems().size());
                }

            }
        });
        holder.photoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the cell goes through the checkbox, so the same listener and
                // limit check apply.
                finalHolder.mCheckBox.setChecked(!finalHolder.mCheckBox.isChecked());
            }
        });
        // The listener is already attached at this point. If restoring the state changes the box,
        // the listener runs again, writes the same value back into the map and re-reports the
        // count.
        holder.mCheckBox.setChecked(mSelectMap.containsKey(list.get(position)) ? mSelectMap.get(list.get(position)) : false);
        // Requires the adapter to be built with an Activity context; for example, a
        // 1080-pixel-wide screen gives 360-pixel square thumbnails.
        int witdh = Device.getScreenWidthAndHeight((Activity) mContext)[0] / 3;

        Picasso.with(mContext).load(new File(path))
                .placeholder(R.drawable.zeze_head_bg)
                .resize(witdh, witdh)
                .centerCrop()
                .into(holder.mImageView);


        return convertView;
    }


    /**
     * Collects only the entries set to true. HashMap iteration gives the result no defined order.
     */
    public List<String> getSelectItems() {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Boolean> maps : mSelectMap.entrySet()) {
            if (maps.getValue()) {
                list.add(maps.getKey());
            }
        }
        return list;
    }

    /**
     * Marks paths as selected without notifying the adapter, so cells that are already bound show
     * the change only when they rebind.
     */
    public void putHasSelect(List<String> map) {
        if (map == null) return;
        for (String path : map) {
            mSelectMap.put(path, true);
        }
    }

    OnPhotoCheckCountListener mCountListener;


    public void setOnPhotoCheckCountListener(OnPhotoCheckCountListener l) {
        mCountListener = l;
    }

    public interface OnPhotoCheckCountListener {
        public void onCheckUpDataCount(int count);
    }

}
