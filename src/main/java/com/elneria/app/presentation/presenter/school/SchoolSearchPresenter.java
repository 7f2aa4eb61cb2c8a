/*
 * Connects a SearchSchoolBiz to the view layer. The base presenter gets the biz from createBiz and
 * its listener from createBizListener. That listener is this presenter itself, so the biz's data
 * and error callbacks arrive here and are passed on unchanged to mListener.
 */
package com.elneria.app.presentation.presenter.school;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.school.SearchSchoolBiz;
import com.elneria.app.presentation.model.dto.SearchSchoolInfo;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public class SchoolSearchPresenter extends BasePresenter<PresenterResultListener, BaseBizListener, SearchSchoolInfo> implements BaseBizListener {

	public SchoolSearchPresenter(Context context) {
		super(context);
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, SearchSchoolInfo> createBiz() {
		return new SearchSchoolBiz(mContext);
	}

	@Override
	protected BaseBizListener createBizListener() {
		return this;
	}

	@Override
	public void dataResult(Object o, Page page, int dataType) {
		// Results that arrive while no view listener is registered are dropped, not queued.
		if(mListener != null){
			mListener.dataResult(o, page, dataType);
		}
	}

	@Override
	public void errerResult(int errerCode, String msg) {
		if(mListener != null){
			mListener.errerResult(errerCode, msg);
		}
	}
}
