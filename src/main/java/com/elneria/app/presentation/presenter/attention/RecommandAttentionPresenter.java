/*
 * Loads AttentionPersionDto data through RecommandAttentionBiz and hands each result or error on
 * to the registered listener unchanged. The presenter is its own biz listener, wired in the base
 * constructor. It drops callbacks while mListener is null.
 */
package com.elneria.app.presentation.presenter.attention;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.attention.RecommandAttentionBiz;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 为你推荐
 *
 */
public class RecommandAttentionPresenter extends BasePresenter<PresenterResultListener, BaseBizListener, AttentionPersionDto> implements BaseBizListener {

	public RecommandAttentionPresenter(Context context) {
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
	protected AGetBaseBiz<BaseBizListener, AttentionPersionDto> createBiz() {
		// mContext is already set here, because BasePresenter assigns it before calling
		// initPresenter.
		return new RecommandAttentionBiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		return this;
	}



}
