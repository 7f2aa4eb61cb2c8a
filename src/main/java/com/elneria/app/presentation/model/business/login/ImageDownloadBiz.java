/*
 * Wraps one ImageDownloadDao built for a given uri. The constructor registers this object as the
 * DAO's load listener, startData starts the asynchronous request, and the completion and error
 * callbacks are passed on to the PresenterResultListener. setIBasePresenterLinstener must be
 * called before the request ends, because both callbacks use mListener without a null check.
 */
package com.elneria.app.presentation.model.business.login;

import com.elneria.app.module.netwock.ImageDownloadDao;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class ImageDownloadBiz extends BaseLoadListener {
	private ImageDownloadDao	mDao;
	
	private PresenterResultListener	mListener;

	public ImageDownloadBiz(String uri) {
		mDao = new ImageDownloadDao(uri);
		mDao.registerListener(this);
	}

	/**
	 * 注册结果回调监听
	 * @param listener 接收下载结果和错误的监听
	 */
	public void setIBasePresenterLinstener(PresenterResultListener listener) {
		mListener = listener;
	}
	
	/**
	 * 开始获取数据
	 */
	public void startData() {
		mDao.asyncDoAPI();
	}
	
	@Override
	public void onComplete(IDao.ResultType type) {
		super.onComplete(type);
		// Success reports only the uri, with null data and status 0.
		mListener.dataResult(mDao.getUri(), null, 0);
	}
	
	@Override
	public void onError(Result result) {
		super.onError(result);
		mListener.errerResult(result.getCode(), result.getErrmsg());
	}
	
	@Override
	public void onProgress(long count, long current) {
		super.onProgress(count, current);
	}
	
}
