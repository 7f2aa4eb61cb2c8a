/*
 * Forwards system-message requests to SystemMessageBiz and passes every result and error unchanged
 * to the listener. It keeps no Context of its own.
 */
package com.elneria.app.presentation.presenter.message;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.message.SystemMessageBiz;
import com.elneria.app.presentation.presenter.IBasePresenter;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * 系统消息Persenter
 */
public class SystemMeaagePresenter implements BaseBizListener,IBasePresenter<IBasePresenterLinstener> {



    //逻辑层
    private SystemMessageBiz mBiz ;
    //监听
    private IBasePresenterLinstener mListener ;

    @Override
    public void initPresenter(Context context) {
        // Must run before onExecute, which uses mBiz.
        mBiz = new SystemMessageBiz() ;
        mBiz.initBiz(context);
        mBiz.registerListener(this);
    }

    @Override
    public void onExecute(Object... params) {
            mBiz.startData(params);

    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        this.mListener = listener ;

    }

    @Override
    public void dataResult(Object o, Page page, int code) {
        // The listener is used without a null check, so register it before any result can arrive.
        mListener.dataResult(o, page, code);

    }

    @Override
    public void errerResult(int code, String errorMgs) {
        mListener.errerResult(code, errorMgs);
    }
}
