/*
 * Shows one page of an 18-cell emoji grid. Each cell looks up a face key from the shared list,
 * shows the drawable that FaceImgLibrary's map holds for that key, and reports taps to a listener.
 * FacePagerAdapter builds one of these per page and passes the page index. getView then offsets
 * the cell position by page times 18 into the full list, and cells that fall past the end of the
 * list are blanked.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elneria.app.R;
import com.elneria.app.dia.commentDialog.FaceImgLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要控制聊天输入框中的表情的展示
 */
public class FaceGridViewAdapter extends BaseAdapter {
    List<String> mIcons;
    private LayoutInflater inflater;
    private Context mContext;
    private int currentPage = 0;
    OnFaceClickListener mClickListener;

    public interface OnFaceClickListener {
        void onClickFace(String face);
    }

    public FaceGridViewAdapter(List<String> icons, Context context, int currentPage) {
        inflater = LayoutInflater.from(context);
        this.currentPage = currentPage;
        mIcons = icons == null ? new ArrayList<String>() : icons;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at 18 so every page has the same number of cells even when the last page is only
        // partly filled; getView blanks the surplus cells.
        return 18;
    }

    @Override
    public Object getItem(int position) {
        return mIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Maps the cell to its place in the full list; for example, page 2, cell 5 gives 5 + 2 *
        // 18 = 41.
        final int index = position + currentPage * 18;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zeze_comment_face_gridview_item, null, false);
            convertView.setTag(holder);
            holder.faceIV = (ImageView) convertView.findViewById(R.id.img_face);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With 40 icons, page 2 has only 4 real cells (indexes 36 to 39). The other 14 cells have
        // their image and click listener cleared, because recycled views would otherwise keep the
        // previous cell's image and listener.
        if (index < mIcons.size()) {
            // The map value stored under this face key is cast to Integer and used as a drawable
            // resource id.
            holder.faceIV.setImageResource((Integer) FaceImgLibrary.getInstance().getAllFacesByMap().get(mIcons.get(index)));
            holder.faceIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // index is final and captured here, so a tap reports the face this cell
                        // was bound with.
                        mClickListener.onClickFace(mIcons.get(index));
                    }
                }
            });
        } else {
            holder.faceIV.setImageDrawable(null);
            holder.faceIV.setOnClickListener(null);
        }
        return convertView;
    }


    public static class ViewHolder {
        ImageView faceIV;
    }

    public void setOnFaceClickListener(OnFaceClickListener l) {
        mClickListener = l;
    }
}
