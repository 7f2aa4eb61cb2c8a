/*
 * Loads DynamicDto-typed data through DynamicBiz and forwards each result or error to the
 * registered PresenterResultListener without changing it. Because createBizListener returns this,
 * the presenter receives the biz callbacks itself. Nothing is forwarded until registerListener has
 * been called.
 */
package com.elneria.app.presentation.presenter.attention;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.attention.DynamicBiz;
import com.elneria.app.presentation.model.dto.DynamicDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 最新动态
 *
 */
public class DynamicPresenter extends BasePresenter<PresenterResultListener, BaseBizListener, DynamicDto> implements BaseBizListener {

	public DynamicPresenter(Context context) {
		super(context);
	}

	@Override
	public void dataResult(Object data, Page page, int taskCode) {
		if (mListener != null) {
			mListener.dataResult(data, page, taskCode);
		}
	}

	@Override
	public void errerResult(int errorCode, String errorInfo) {
		if (mListener != null) {
			mListener.errerResult(errorCode, errorInfo);
		}
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, DynamicDto> createBiz() {
		// Invoked during BasePresenter construction, after mContext is set, so the biz gets a
		// valid context.
		return new DynamicBiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		return this;
	}



}
