/*
 * Base for request objects that build a GET data-access object when constructed, fill its
 * parameters, start a request and pass the result to a registered listener. Each request method
 * first calls initParams, which subclasses extend with their own parameters, and then starts the
 * DAO. DAO callbacks arrive at onError and onComplete, which hand off to the subclass hooks
 * onAError and onAComplete.
 */
package com.elneria.app.presentation.model.business.homecircle;

import android.content.Context;

import com.elneria.app.account.AccountManager;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.net.URLEncoder;

public abstract class AGetBaseBiz<T extends BaseBizListener, C> extends
		BaseLoadListener implements IBaseBiz<T> {

	protected Context mContext;

	protected BazaarGetDao<C> mGetDao;

	protected T mListener;

	private int mDataType;

	public AGetBaseBiz(Context context, Class<C> clazz) {
		mContext = context;
		// This runs during super construction, so any override of getRequestPath,
		// getRequestDataType or createLoadListener executes before the subclass's own field
		// initializers.
		initBiz(context, clazz);
	}

	/**
	 * Left empty; setup happens in the two-argument overload that the constructor calls.
	 */
	@Override
	public void initBiz(Context context) {
	}

	public void initBiz(Context context, Class<C> clazz) {
		mDataType = getRequestDataType();
		mGetDao = new BazaarGetDao<C>(getRequestPath(), clazz,mDataType);
		mGetDao.registerListener(createLoadListener());
	}
	
	public String getRequestPath() {
		return "https://api.sample-app.example/1.0.10/index.php";
	}
	
	public int getRequestDataType(){
		return 0;
	}
	@Override
	public void registerListener(T t) {
		mListener = t;
	}

	@Override
	public void startData(Object... pobjs) {
		initParams(pobjs);
		mGetDao.asyncDoAPI();
	}

	public void firstTask(Object... pobjs) {
		initParams(pobjs);
		// Marks the first-page request as cache-enabled; nextTask turns this off for the pages
		// that follow.
		mGetDao.isRequestCache(true);
		mGetDao.startTask();
	}

	public void nextTask(Object... pobjs) {
		initParams(pobjs);
		mGetDao.isRequestCache(false);
		mGetDao.nextTask();
	}

	public void startCacheData(CacheDataListener<C> cacheDataListener,
			Object... objs) {
		initParams(objs);
		mGetDao.executeCacheDataTask(cacheDataListener);
	}

	public void setCacheParamsPage() {
		mGetDao.putParams("page", 1);
	}
	
	protected BaseLoadListener createLoadListener(){
	    // Returning this routes DAO callbacks to onError and onComplete below; an override
	    // returning another listener would bypass the onAError and onAComplete hooks.
	    return this;
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		onAError(result);
	}

	@Override
	public void onComplete(IDao.ResultType type) {
		super.onComplete(type);
		onAComplete(type);
	}

	protected void initParams(Object[] pobjs) {
		// Only a logged-in account adds uid and a URL-encoded authcode.
		if (AccountManager.getInstance().isLogin()) {
			mGetDao.putParams("uid", AccountManager.getInstance().getUser()
					.getUid());

			mGetDao.putParams("authcode",
					URLEncoder.encode((AccountManager.getInstance().getUser()
							.getAuthcode())));
		}
	}

	protected abstract void onAError(Result result);

	protected abstract void onAComplete(IDao.ResultType type);
}
