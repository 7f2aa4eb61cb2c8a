/*
 * Presenter for the full tag list. The RecommendLabelType given to the constructor is passed to
 * the RecommendLabelBiz that initPresenter creates, and the biz's loads and errors are relayed
 * unchanged to the registered listener. initPresenter must come before onExecute, nextData or
 * startCacheData, which all call biz directly.
 */
package com.elneria.app.presentation.presenter.label;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.label.RecommendLabelBiz;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 所有标签
 *
 */
public class RecommendLabelPresenter implements BaseBizListener, Presenter {
	
	private RecommendLabelBiz biz;
	private PresenterResultListener listener;
	/**
	 * Read only in initPresenter, when the biz is built.
	 */
	private RecommendLabelBiz.RecommendLabelType type;

	@Override
	public void registerListener(Object listener) {
		setListener((PresenterResultListener) listener);
	}
	
	public RecommendLabelPresenter(RecommendLabelBiz.RecommendLabelType type) {
		this.type = type;
	}

	@Override
	public void initPresenter(Context context) {
		biz = new RecommendLabelBiz(type);
		biz.initBiz(context);
		biz.registerListener(this);
	}

	@Override
	public void onExecute(Object... params) {
		biz.startData(params);
	}

	public void nextData(Object... params) {
		biz.nextData(params);
	}
	
	/**
	 * Takes a raw CacheDataListener, so the item type of cached data is not checked at compile
	 * time.
	 */
	public void startCacheData(CacheDataListener dataListener) {
		biz.startCacheData(dataListener);
	}
	
	public void setListener(PresenterResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void dataResult(Object data, Page page, int requestAction) {
		// Forwards without a null check, so the listener must be set before results arrive.
		listener.dataResult(data, page, requestAction);
	}

	@Override
	public void errerResult(int corde, String msg) {
		listener.errerResult(corde, msg);
	}

}
