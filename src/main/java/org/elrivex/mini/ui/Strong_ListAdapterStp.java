/*
 * Feeds a list of items to an adapter view, handing row creation and binding to a Base_ViewObtain
 * that receives the hosting activity at construction. setList holds the caller's list by
 * reference, and addList creates a list lazily when none is set. With no list the count is 0 and
 * getItem returns null. getView asks the obtain object to create a row only when no recycled view
 * is passed, then always has it update that row.
 */
package org.elrivex.mini.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Strong_ListAdapterStp<T> extends Strong_ListAdapter<T> {

    Base_ViewObtain<T> mObtain;

    protected List<T> mBeans;


    public Strong_ListAdapterStp(Base_ViewObtain<T> obtain, Activity activity) {
        super(activity);
        this.mObtain = obtain;
        obtain.setOnActivity(activity);
    }


    public List<T> getList() {
        return mBeans;
    }

    public void setList(List<T> list) {
        this.mBeans = list;
    }

    /**
     * Appends to the held list and creates an ArrayList first when none was set; when setList
     * supplied the list, the caller's own list object grows.
     */
    public void addList(List<T> list) {
        if (this.mBeans == null)
            this.mBeans = new ArrayList<T>();
        this.mBeans.addAll(list);
    }

    public void remove(T bean) {
        this.mBeans.remove(bean);
    }

    public void clear() {
        if (this.mBeans != null) {
            this.mBeans.clear();
        }
    }

    @Override
    public int getCount() {
        // 未设置列表时为null
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public T getItem(int position) {
        if (mBeans == null || mBeans.size() == 0) {
            return null;
        }
        return mBeans.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 缓存view
        if (convertView == null) {
            convertView = mObtain.createView(getItem(position), position, convertView, parent);
        }
        // 更新控件
        mObtain.updateView(getItem(position), position, convertView);
        return convertView;
    }


}
