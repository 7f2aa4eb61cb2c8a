/*
 * Presenter for the classmate-browsing page. createBiz supplies a LookStudentBiz and
 * createBizListener returns this presenter, so the biz's outcomes arrive in dataResult and
 * errerResult. Both are passed on unchanged to mListener.
 */
package com.elneria.app.presentation.presenter.friend;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.friend.LookStudentBiz;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/*
 * 闲逛页面--看同学
 */

public class LookStudentPresenter extends
                                  BasePresenter<PresenterResultListener, BaseBizListener, PersionInfoBean>
        implements BaseBizListener {

    public LookStudentPresenter(Context context) {
        super(context);
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, PersionInfoBean> createBiz() {
        return new LookStudentBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        return this;
    }

    @Override
    public void dataResult(Object data, Page page, int requestAction) {
        // The result is dropped when mListener is null instead of throwing.
        if (null != mListener) {
            mListener.dataResult(data, page, requestAction);
        }
    }

    @Override
    public void errerResult(int code, String msg) {
        // Errors follow the same null guard as data results.
        if (null != mListener) {
            mListener.errerResult(code, msg);
        }
    }
}
