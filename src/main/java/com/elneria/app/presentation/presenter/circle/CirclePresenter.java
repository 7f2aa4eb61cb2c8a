/*
 * A presenter for a circle list whose business object is a CircleListbiz built from the inherited
 * mContext. createBizListener returns the presenter itself as that object's listener. Each data or
 * error result it receives is forwarded to mListener, and dropped when no listener is set.
 */
package com.elneria.app.presentation.presenter.circle;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.circle.CircleListbiz;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public class CirclePresenter extends
		BasePresenter<PresenterResultListener, BaseBizListener, CircleDto>
		implements BaseBizListener {

	public CirclePresenter(Context context) {
		super(context);
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, CircleDto> createBiz() {
		return new CircleListbiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		return this;
	}

	@Override
	public void dataResult(Object data, Page page, int RequestCode) {
		if (mListener != null) {
			mListener.dataResult(data, page, RequestCode);
		}
	}

	@Override
	public void errerResult(int code, String msg) {
		if (mListener != null) {
			mListener.errerResult(code, msg);
		}
	}

}
