/*
 * Supplies the titles, per-index data, count, fragments and FragmentManager that a tab view needs
 * to switch between fragments.
 */
package com.elneria.app.library.widgets.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public interface IFragementAdapter<T> {

    /**
     * 获取标题
     */
    String getTilte(int i);

    /**
     * 获取数据
     */
    T getData(int i);

    /**
     * 获取个数
     */
    int getCount();

    Fragment getItem(int i);

    FragmentManager getFragementManager();

}
