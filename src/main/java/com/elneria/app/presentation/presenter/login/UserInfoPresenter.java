/*
 * Fetches user info through UserInfoBiz and, on success, stores it in the local database before
 * passing it to the screen's listener. initPresenter builds the biz and subscribes this class to
 * it, so it must run before onExecute.
 */
package com.elneria.app.presentation.presenter.login;

import android.content.Context;

import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.login.UserInfoBiz;
import com.elneria.app.presentation.presenter.IBasePresenter;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

/**
 * 获取用户信息
 */
public class UserInfoPresenter implements BaseBizListener,IBasePresenter<IBasePresenterLinstener> {

    //上下文
    private Context mContext ;
    //逻辑层
    private UserInfoBiz mBiz ;
    //监听
    private IBasePresenterLinstener listener ;
    @Override
    public void initPresenter(Context context) {
        mContext = context ;
        mBiz = new UserInfoBiz() ;
        mBiz.initBiz(mContext);
        mBiz.registerListener(this) ;
    }

    @Override
    public void onExecute(Object... obj) {
        mBiz.startData(obj);
    }


    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        this.listener = listener ;
    }

    @Override
    public void dataResult(Object o, Page page, int code) {
        // Code 1 is the only success value. The result is cast to Bean_UserInfo, saved and then
        // forwarded, so the listener can already read it from the database. Any other code becomes
        // errerResult with an empty message. The listener is used without a null check, so it must
        // be registered first.
        if (code == 1){
            Bean_UserInfo bean_search = (Bean_UserInfo) o ;
            Zz_Application.getDatabase().save(bean_search) ;
            listener.dataResult(o, page, code) ;
        }else {
            listener.errerResult(code, "") ;
        }

    }

    @Override
    public void errerResult(int code, String errMgs) {
        listener.errerResult(code, errMgs);
    }
}
