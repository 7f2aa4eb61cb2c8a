/*
 * Connects the reply detail view of a topic to TopicReplyDetailBiz. The base presenter takes its
 * business object from createBiz and its callback from createBizListener, which returns the
 * presenter itself. Replies and errors from that business object come back through dataResult and
 * errerResult and are forwarded as they are to mListener when a view listener is attached.
 */
package com.elneria.app.presentation.presenter.topicdetail;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.topicdetail.TopicReplyDetailBiz;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 主页帖子详情 评论详情的数据处理类
 */
public class TopicReplyDetailPresenter extends
		BasePresenter<PresenterResultListener, BaseBizListener, ReplyDto>
		implements BaseBizListener {

	public TopicReplyDetailPresenter(Context context) {
		super(context);
	}

	@Override
	protected BaseBizListener createBizListener() {
		// The presenter listens to its own biz, so both result callbacks below receive the biz
		// output directly.
		return this;
	}
	//数据获取第一道门(本地和网络数据的获取回来都这里)  
	@Override
	public void dataResult(Object object, Page page, int actionId) {
		if(null!=mListener){
			mListener.dataResult(object, page, actionId);
		}
	}

	@Override
	public void errerResult(int ret, String msg) {
		// Errors are passed on only when a view listener exists; otherwise they are silently
		// dropped.
		if(null!=mListener){
			mListener.errerResult(ret, msg);
		}
	}

	@Override
	protected AGetBaseBiz<BaseBizListener, ReplyDto> createBiz() {
		// A fresh TopicReplyDetailBiz, typed for ReplyDto results, is created from the stored
		// context on each call.
		return new TopicReplyDetailBiz(mContext);
	}

}
