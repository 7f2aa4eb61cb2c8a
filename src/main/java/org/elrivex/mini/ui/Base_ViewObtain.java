package org.elrivex.mini.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds and binds the row view of one wf_type. The adapter calls setOnActivity when the obtain
 * is registered, then createView for a row without a recycled view and updateView for every row.
 */
public abstract class Base_ViewObtain<T> {

    protected Activity mActivity;

    protected View.OnClickListener mOnClickListener;

    protected OnWrapItemClickListener mClickListener;

    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public Base_ViewObtain(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnWrapItemClickListener(OnWrapItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Inflates layout without a parent; setOnActivity must have run.
     */
    public View getView(int layout) {
        return mActivity.getLayoutInflater().inflate(layout, null);
    }

    /**
     * Passes a click inside a row to the wrap listener with the given values, or, when there is
     * none, to the click listener given at construction.
     */
    public void onItemElementClick(View v, Object... args) {
        if (mClickListener != null) {
            mClickListener.onItemClick(v, args);
        } else if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    public abstract View createView(T data, int position, View contentView, ViewGroup parent);

    public abstract void updateView(T data, int position, View view);
}
