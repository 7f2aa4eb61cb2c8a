/*
 * CircleListBiz does the work and reports back through ICircleRequestCallBack, which this class
 * implements itself. Each result or error is forwarded unchanged to the ICirclePresenterCallBack
 * listener if one is registered. Cached CircleHomeList data can be requested through the inherited
 * startCacheData.
 */
package com.elneria.app.presentation.presenter.homecircle;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.business.homecircle.CircleListBiz;
import com.elneria.app.presentation.model.business.homecircle.ICircleRequestCallBack;
import com.elneria.app.presentation.model.dto.circle.CircleHomeList;

/**
 * 圈子首页
 *
 */
public class CircleListPresenter extends AGetBasePresenter<ICirclePresenterCallBack, ICircleRequestCallBack, CircleHomeList> implements ICircleRequestCallBack {

	public CircleListPresenter(Context _context) {
		super(_context);
	}

	@Override
	protected AGetBaseBiz<ICircleRequestCallBack, CircleHomeList> createBiz() {
		return new CircleListBiz(mContext);
	}

	@Override
	protected ICircleRequestCallBack createBizListener() {
		return this;
	}

	@Override
	public void dataResult(Object results, Page mPage, int requestType) {
		if (mListener != null) {
			mListener.dataResult(results, mPage, requestType);
		}
	}

	@Override
	public void errerResult(int errerCode, String errerMessage) {
		if (mListener != null) {
			mListener.errerResult(errerCode, errerMessage);
		}
	}

}
