package com.elneria.app.presentation.view.fragements;

import android.os.Bundle;

/**
 * An Custome fragement with support the Viewpager's Lazy Load！
 * <p/>
 * Just Override the method lazyLoad() for your Fragement Data or the UI Refresh !
 * <p/>
 */
public abstract class LasyBaseFragement extends BaseFragement {

    /** 懒加载的两个前提条件(Activity完成实例化、首次对用户可见)中是否已满足一个 **/
    private boolean hasCoreDataLoad;
    /** Fragement是否还未首次对用户可见 **/
    private boolean pendingLoad = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pendingLoad) {
            pendingLoad = false;
            checkLazyLoad();
        }
    }

    /**
     * This is reached once from onActivityCreated and once on the first visible hint. The first
     * call only sets hasCoreDataLoad; the second runs lazyLoad, so lazyLoad waits for both.
     */
    synchronized private void checkLazyLoad() {
        if (hasCoreDataLoad) {
            lazyLoad();
        } else {
            hasCoreDataLoad = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Both flags are reset so a recreated view loads again the next time it becomes visible.
        pendingLoad = true;
        hasCoreDataLoad = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void loadData() {
    }

    /**
     * 两个前提条件都满足后执行的加载
     */
    protected abstract void lazyLoad();
}
