/*
 * Base presenter that wires a business object to a listener. The constructor stores the Context
 * and immediately calls initPresenter. That call asks the subclass for the business object and its
 * listener and registers one with the other. The execute, task and cache methods then just
 * delegate to that business object. Because all of this runs inside the superclass constructor,
 * createBiz and createBizListener can rely only on mContext and not on subclass fields.
 */
package com.elneria.app.presentation.presenter.homecircle;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.presenter.IBasePresenter;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

public abstract class AGetBasePresenter<T extends IBasePresenterLinstener, B extends BaseBizListener, C> implements IBasePresenter<T> {

	protected T mListener;

	protected B bizListener;

	protected AGetBaseBiz<B, C> mBiz;

	protected Context mContext;

	public AGetBasePresenter(Context context) {
		// Set before initPresenter is called so that createBiz can already build the business
		// object with it.
		mContext = context;
		initPresenter(mContext);
	}

	@Override
	public void registerListener(T listener) {
		mListener = listener;
	}

	@Override
	public void initPresenter(Context context) {
		mBiz = createBiz();
		bizListener = createBizListener();
		mBiz.registerListener(bizListener);
	}

	@Override
	public void onExecute(Object... data) {
		mBiz.startData(data);
	}

    public void firstTask(Object... data) {
        mBiz.firstTask(data);
    }

    public void nextTask(Object... data) {
        mBiz.nextTask(data);
    }

	public void startCacheData(CacheDataListener<C> cacheData, Object... data) {
		setCacheParamsPage();
		mBiz.startCacheData(cacheData, data);
	}

	public void setCacheParamsPage() {
		mBiz.setCacheParamsPage();
	}

	protected abstract AGetBaseBiz<B, C> createBiz();

	protected abstract B createBizListener();

}
