/*
 * Builds a CircleJoinBiz and serves as its own business listener, so that business object's
 * results come straight back into dataResult and errerResult. Both methods forward unchanged to
 * the listener set through registerListener, and they drop the call if none is registered yet.
 */
package com.elneria.app.presentation.presenter.homecircle;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.business.homecircle.CircleJoinBiz;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * 加入圈子
 *
 */
public class CircleJoinPresenter extends AGetBasePresenter<IBasePresenterLinstener, BaseBizListener, Object> implements BaseBizListener {

	public CircleJoinPresenter(Context _context) {
		super(_context);
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, Object> createBiz() {
		return new CircleJoinBiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		// Returning this means initPresenter registers the presenter itself with the business
		// object.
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
