/*
 * Presenter backed by CircleListDetailBiz that acts as its own business listener. It forwards
 * results and errors unchanged to the registered listener, or drops them if none is set. The
 * request detail type is supplied through the constructor and handed to the business object once
 * that object exists.
 */
package com.elneria.app.presentation.presenter.homecircle;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.business.homecircle.CircleListDetailBiz;
import com.elneria.app.presentation.model.dto.circle.CircleBean;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

public class CircleListDetailPresenter extends AGetBasePresenter<IBasePresenterLinstener, BaseBizListener, CircleBean> implements BaseBizListener {

    public CircleListDetailPresenter(Context _context, CircleListDetailBiz.DetailCircleType _detailCircleType) {
        super(_context);
        // The business object already exists here because the superclass constructor created it.
        // The type can only be applied after super returns, and the instanceof check skips it if
        // createBiz ever returns another class.
        if (mBiz instanceof CircleListDetailBiz) {
            ((CircleListDetailBiz) mBiz).setRequestDetailCircleType(_detailCircleType);
        }
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, CircleBean> createBiz() {
        return new CircleListDetailBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        return this;
    }

    @Override
    public void dataResult(Object results, Page mPage, int requestType) {
        if (mListener != null) {
            mListener.dataResult(results, mPage, requestType);
        }
    }

    @Override
    public void errerResult(int errerCode, String errerMessage) {
        if (mListener != null) {
            mListener.errerResult(errerCode, errerMessage);
        }
    }
}
