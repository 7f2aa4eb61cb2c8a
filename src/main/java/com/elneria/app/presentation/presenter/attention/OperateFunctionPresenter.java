/*
 * Runs item operations through OperateFunctionBiz and forwards the biz callbacks that carry an
 * extra value to the registered listener. It extends the raw BasePresenter, so mListener is
 * untyped and is cast to ExtendedResultListener on every callback. A listener of another type
 * causes a ClassCastException. The callbacks without an extra are empty, so their results go
 * nowhere.
 */
package com.elneria.app.presentation.presenter.attention;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.business.sendtopic.SearchTagBizListener;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;

public class OperateFunctionPresenter extends BasePresenter implements SearchTagBizListener {

	public OperateFunctionPresenter(Context context) {
		super(context);
	}

	@Override
	public void dataResult(Object data, Page page, int taskCode) {
	}

	@Override
	public void errerResult(int errorCode, String errorInfo) {
	}

	@Override
	public void dataResult(Object data, Page page, int taskCode, Object extra) {
		if (mListener != null) {
			((ExtendedResultListener) mListener).dataResultWithExtra(data, page, taskCode, extra);
		}
	}

	@Override
	public void errerResult(int errorCode, String errorInfo, Object extra) {
		if (mListener != null) {
			((ExtendedResultListener) mListener).errerResultWithExtra(errorCode, errorInfo, extra);
		}
	}

	@Override
	protected AGetBaseBiz<SearchTagBizListener, AttentionPersionDto> createBiz() {
		return new OperateFunctionBiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		return getBizListener();
	}

	/**
	 * A subclass may override this to supply another SearchTagBizListener. It is called from the
	 * base constructor through createBizListener, before any subclass fields are set.
	 */
	protected SearchTagBizListener getBizListener() {
		return this;
	}

}
