/*
 * Relays friend-list requests to FriendBiz and passes its results, unchanged, to the registered
 * listener. initPresenter must come before onExecute because it creates the biz and subscribes
 * this presenter to it.
 */
package com.elneria.app.presentation.presenter.message;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.message.FriendBiz;
import com.elneria.app.presentation.presenter.IBasePresenter;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * 好友Persenter
 */
public class FriendPresenter implements BaseBizListener,IBasePresenter<IBasePresenterLinstener> {

    public enum FriendRequestWay {
        START_REQUEST,      //开始请求
        NEXT_REQUEST        //获取下页数据
    }
    //逻辑层
    private FriendBiz mBiz ;
    //监听
    private IBasePresenterLinstener mListener ;

    private Context mContext ;

    @Override
    public void initPresenter(Context context) {
        mContext = context ;
        mBiz = new FriendBiz() ;
        mBiz.initBiz(context);
        mBiz.registerListener(this);
    }

    @Override
    public void onExecute(Object... params) {
            // Parameters go to FriendBiz exactly as given; their meaning is decided there.
            mBiz.startData(params);

    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        mListener = listener ;

    }

    @Override
    public void dataResult(Object o, Page page, int code) {
        // Used without a null check, so registerListener must be called before any result or error
        // arrives.
        mListener.dataResult(o, page, code);

    }

    @Override
    public void errerResult(int code, String errorMgs) {
        mListener.errerResult(code, errorMgs);
    }
}
