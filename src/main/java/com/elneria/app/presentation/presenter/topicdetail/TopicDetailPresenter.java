/*
 * Connects the topic detail screen to TopicDetailBiz. The base presenter takes the business object
 * from createBiz and its callback from createBizListener, which returns the presenter itself.
 * Results from the business layer therefore arrive in dataResult and errerResult, which pass them
 * on unchanged to the view listener mListener when one is set.
 */
package com.elneria.app.presentation.presenter.topicdetail;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.topicdetail.TopicDetailBiz;
import com.elneria.app.presentation.model.dto.TopicDetailDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 主页帖子详情的数据处理类
 */
public class TopicDetailPresenter extends
		BasePresenter<PresenterResultListener, BaseBizListener, TopicDetailDto>
		implements BaseBizListener {

	public TopicDetailPresenter(Context context) {
		super(context);
	}

	@Override
	protected BaseBizListener createBizListener() {
		// Returning this makes the presenter its own business listener, so the biz calls back into
		// dataResult and errerResult below.
		return this;
	}

	@Override
	public void dataResult(Object object, Page page, int actionId) {
		// When no view listener is attached, the result is dropped instead of raising a
		// NullPointerException.
		if(null!=mListener){
			mListener.dataResult(object, page, actionId);
		}
	}

	@Override
	public void errerResult(int ret, String msg) {
		if(null!=mListener){
			mListener.errerResult(ret, msg);
		}
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, TopicDetailDto> createBiz() {
		// A new TopicDetailBiz, typed for TopicDetailDto results, is built from the stored context
		// on each call.
		return new TopicDetailBiz(mContext);
	}

}
