/*
 * Base for presenters that each wrap one business object. The constructor builds the biz and its
 * listener through the subclass factory methods and registers them together. Calls such as
 * onExecute, firstTask, nextTask and startCacheData are then forwarded to that biz. Results reach
 * the view only through mListener, which stays null until registerListener is called.
 */
package com.elneria.app.presentation.presenter;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;

public abstract class BasePresenter<T extends PresenterResultListener, B extends BaseBizListener, C> implements Presenter<T> {
	protected AGetBaseBiz<B, C> mBiz;
	protected B bizListener;
	protected T mListener;
	protected Context mContext;

	public BasePresenter(Context context) {
		// Must come before initPresenter, because the subclass createBiz builds the biz from
		// mContext. Subclass fields are still unset at that point.
		this.mContext = context;
		initPresenter(context);
	}

	/** 初始化Presenter，子类应该创建实现 */
	@Override
	public void initPresenter(Context context) {
		mBiz = createBiz();
		bizListener = createBizListener();
		mBiz.registerListener(bizListener);
	}

	protected abstract AGetBaseBiz<B, C> createBiz();

	protected abstract B createBizListener();

	@Override
	public void onExecute(Object... objects) {
		mBiz.startData(objects);
	}

	public void firstTask(Object... params) {
		mBiz.firstTask(params);
	}

	public void nextTask(Object... params) {
		mBiz.nextTask(params);
	}

	public void startCacheData(CacheDataListener<C> cacheDataListener, Object... params) {
		setCacheParamsPage();
		mBiz.startCacheData(cacheDataListener, params);
	}

	public void setCacheParamsPage(){
		mBiz.setCacheParamsPage();
	}

	@Override
	public void registerListener(T t) {
		this.mListener = t;
	}
}
