package org.elrivex.mini.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: each item's wf_type picks the Base_ViewObtain registered for it with
 * addViewObtains. wf_type values must lie in 0..TYPE_COUNT-1.
 */
public class Strong_ListAdapterMTpyetp<T extends Strong_BaseBean> extends Strong_ListAdapter<T> {

    private static final int TYPE_COUNT = 20;

    private SparseArray<Base_ViewObtain<? super T>> mViewObtains = new SparseArray<Base_ViewObtain<? super T>>();

    protected List<T> mBeans = new ArrayList<T>();

    public Strong_ListAdapterMTpyetp(Activity activity) {
        super(activity);
    }

    /**
     * A later obtain for the same type replaces the earlier one.
     */
    public void addViewObtains(int wf_type, Base_ViewObtain<? super T> obtain) {
        mViewObtains.put(wf_type, obtain);
        obtain.setOnActivity(mActivity);
    }

    public List<T> getList() {
        return mBeans;
    }

    /**
     * Keeps the caller's list itself; null stands for an empty list.
     */
    public void setList(List<T> list) {
        this.mBeans = list == null ? new ArrayList<T>() : list;
    }

    public void addList(List<? extends T> list) {
        if (list != null) {
            mBeans.addAll(list);
        }
    }

    public void remove(T bean) {
        mBeans.remove(bean);
    }

    /**
     * Index of bean in the list, or -1.
     */
    public int getPosition(Object bean) {
        return mBeans.indexOf(bean);
    }

    public void clear() {
        mBeans.clear();
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public T getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getWf_type();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        notifyBindPosition(position);
        return bind(getItem(position), position, convertView, parent);
    }

    /**
     * Builds a fresh view for a bean outside the list, e.g. for a header; the bean's wf_type must
     * have an obtain.
     */
    public View getView(T bean, View convertView, ViewGroup parent) {
        return bind(bean, 0, convertView, parent);
    }

    private View bind(T bean, int position, View convertView, ViewGroup parent) {
        Base_ViewObtain<? super T> obtain = mViewObtains.get(bean.getWf_type());
        if (obtain == null) {
            throw new IllegalStateException("no view obtain for wf_type " + bean.getWf_type());
        }
        if (convertView == null) {
            convertView = obtain.createView(bean, position, convertView, parent);
        }
        obtain.updateView(bean, position, convertView);
        return convertView;
    }
}
