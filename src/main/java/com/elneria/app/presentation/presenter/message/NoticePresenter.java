/*
 * Loads notices through NoticeBiz, using the biz and listener creation hooks of AGetBasePresenter,
 * and relays results to the listener. The notice type is set once, in the constructor.
 */
package com.elneria.app.presentation.presenter.message;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.business.message.NoticeBiz;
import com.elneria.app.presentation.model.dto.message.NoticeBean;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.homecircle.AGetBasePresenter;

/**
 * 通知
 */
public class NoticePresenter extends  AGetBasePresenter<IBasePresenterLinstener,BaseBizListener,NoticeBean> implements BaseBizListener{


    public NoticePresenter(Context context,NoticeBiz.NoticeType type) {
        super(context);
        // mBiz is checked after super(context), so the type is applied only if the base class has
        // already created a NoticeBiz; otherwise the type is ignored.
        if (mBiz != null && mBiz instanceof NoticeBiz){
            ((NoticeBiz)mBiz).setNoticeType(type);
        }
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, NoticeBean> createBiz() {
        return new NoticeBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        return this;
    }

    @Override
    public void dataResult(Object result, Page page, int code) {
        // Results and errors are dropped while no listener is registered.
        if (mListener != null) {
            mListener.dataResult(result,page,code);
        }
    }

    @Override
    public void errerResult(int code, String errMgs) {
        if (mListener != null) {
            mListener.errerResult(code,errMgs);
        }
    }
}
