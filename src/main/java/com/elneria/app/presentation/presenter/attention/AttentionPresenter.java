/*
 * Fetches attention data through AttentionBiz and relays its results unchanged to the registered
 * PresenterResultListener. The presenter serves as its own biz listener, so createBizListener
 * returns this. Results that arrive before registerListener are dropped by the null checks.
 */
package com.elneria.app.presentation.presenter.attention;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.attention.AttentionBiz;
import com.elneria.app.presentation.model.dto.AttentionDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public class AttentionPresenter extends BasePresenter<PresenterResultListener, BaseBizListener, AttentionDto> implements BaseBizListener {

	public AttentionPresenter(Context context) {
		super(context);
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, AttentionDto> createBiz() {
		// Runs inside the BasePresenter constructor, after mContext has been set.
		return new AttentionBiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		return this;
	}


	@Override
	public void dataResult(Object data, Page page, int taskCode) {
		if(mListener != null){
			mListener.dataResult(data, page, taskCode);
		}
	}

	@Override
	public void errerResult(int errorCode, String errorInfo) {
		if(mListener != null){
			mListener.errerResult(errorCode, errorInfo);
		}
	}
}
