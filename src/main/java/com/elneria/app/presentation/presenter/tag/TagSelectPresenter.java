/*
 * Connects a SelectTagBiz to the view layer, with this presenter as the biz's listener through
 * createBizListener and getTagListener. Only the callbacks carrying an extra are forwarded, and
 * they need the registered listener to implement ExtendedResultListener. The plain dataResult and
 * errerResult do nothing.
 */
package com.elneria.app.presentation.presenter.tag;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.sendtopic.SearchTagBizListener;
import com.elneria.app.presentation.model.business.sendtopic.SelectTagBiz;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.BasePresenter;

public class TagSelectPresenter extends BasePresenter implements
		SearchTagBizListener {


	@Override
	protected BaseBizListener createBizListener() {
		return getTagListener();
	}
	public TagSelectPresenter(Context context) {
		super(context);
	}


	@Override
	public void dataResult(Object t, Page page, int dataType) {
		
	}

	@Override
	public void errerResult(int errerCode, String msg) {
	}


	@Override
	protected AGetBaseBiz<SearchTagBizListener, TagDto> createBiz() {
		return new SelectTagBiz(mContext);
	}


	/**
	 * Subclasses can override this to give the biz a different SearchTagBizListener.
	 */
	protected SearchTagBizListener getTagListener() {
		return this;
	}


	@Override
	public void dataResult(Object t, Page page, int dataType, Object extra) {
		// The cast throws ClassCastException if mListener holds a listener that is not an
		// ExtendedResultListener.
		if(mListener != null){
			((ExtendedResultListener)mListener).dataResultWithExtra(t, page, dataType, extra);
		}
	}


	@Override
	public void errerResult(int errerCode, String msg, Object extra) {
		if(mListener != null){
			((ExtendedResultListener)mListener).errerResultWithExtra(errerCode, msg, extra);
		}
	}
}
