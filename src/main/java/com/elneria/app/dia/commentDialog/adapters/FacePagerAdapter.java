/*
 * Pages the emoji list for the comment dialog. The page count is the list size divided by 18,
 * rounded up, and each page inflates a grid whose FaceGridViewAdapter receives that page index.
 * Clicks from every page's grid are forwarded to the one listener set through
 * setOnFaceClickListener. Page views removed by destroyItem are kept in a stack of soft references
 * and reused by instantiateItem. That cache starts out empty at construction.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.graphics.Color;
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
    private List<String> mIcons;
    private LayoutInflater mInflater;
    private Context mContext;

    public FacePagerAdapter(List<String> mIcons, Context mContext) {
        this.mIcons = mIcons == null ? new ArrayList<String>() : mIcons;
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        clearCache();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the page key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 40 icons give 2 + 1 = 3 pages, 36 give exactly 2, and an empty
        // list gives 0.
        int result = mIcons.size() / 18;
        result += mIcons.size() % 18 == 0 ? 0 : 1;
        return result;
    }

    FaceGridViewAdapter.OnFaceClickListener mClickListener;

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Reuses the most recently destroyed page view if the garbage collector has not cleared
        // it; otherwise a fresh grid layout is inflated.
        View view = getCache();
        if (view == null) {
            view = mInflater.inflate(R.layout.zeze_comment_face_gridview, null);
        }
        ForbidenGridView gridView = (ForbidenGridView) view.findViewById(R.id.dialog_face_gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new grid adapter is created on every call, so a reused view is rebound to the new page
        // index.
        FaceGridViewAdapter adapter = new FaceGridViewAdapter(mIcons, mContext, position);
        // The forwarding listener reads mClickListener at click time, so a listener set after the
        // pages exist still receives clicks.
        adapter.setOnFaceClickListener(new FaceGridViewAdapter.OnFaceClickListener() {
            @Override
            public void onClickFace(String face) {
                if (mClickListener != null) {
                    mClickListener.onClickFace(face);
                }
            }
        });
        gridView.setAdapter(adapter);
        // destroyItem finds this view again through the position tag, so the tag must be set
        // before the view is added.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    public void setOnFaceClickListener(FaceGridViewAdapter.OnFaceClickListener l) {
        mClickListener = l;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // findViewWithTag matches with equals, so the boxed position equals the Integer tag set in
        // instantiateItem.
        View view = container.findViewWithTag(position);
        putCache(view);
        container.removeView(view);

    }

    class ViewHolder {
        public ImageView img;
    }

    /**
     * Used as a last-in, first-out stack: putCache appends to the end and getCache takes from the
     * end.
     */
    List<SoftReference<View>> mCache = new ArrayList<SoftReference<View>>();

    private void putCache(View view) {
        if (view != null) {
            SoftReference<View> s = new SoftReference<View>(view);
            mCache.add(s);
        }
    }

    private View getCache() {
        View v = null;
        if (mCache.size() == 0) {
            return v;
        }
        SoftReference<View> sr = mCache.get(mCache.size() - 1);
        if (sr == null) {
            return v;
        } else {
            // get() returns null once the view has been collected. The entry is removed either
            // way, and a null result makes instantiateItem inflate a new view.
            v = sr.get();
            mCache.remove(mCache.size() - 1);
        }
        return v;
    }

    private void clearCache() {
        mCache.clear();
    }


}
