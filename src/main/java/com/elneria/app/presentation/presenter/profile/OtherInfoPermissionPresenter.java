/*
 * Relays the results of an OtherInfoPermissionBiz to the registered listener. Its data type is
 * plain Object, so no DTO shape is fixed at compile time and the listener must check what arrives.
 */
package com.elneria.app.presentation.presenter.profile;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.my.OtherInfoPermissionBiz;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public class OtherInfoPermissionPresenter  extends BasePresenter<PresenterResultListener, BaseBizListener, Object> implements BaseBizListener {

    public OtherInfoPermissionPresenter(Context context) {
        super(context);
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, Object> createBiz() {
        // Typed with Object, matching the presenter's third type argument.
        return new OtherInfoPermissionBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        // Returning this sends biz callbacks to the forwarding methods below, where a null
        // mListener drops them.
        return this;
    }

    @Override
    public void dataResult(Object data, Page page, int position) {
        if (mListener != null)
            mListener.dataResult(data, page, position);
    }

    @Override
    public void errerResult(int i, String msg) {
        if (mListener != null)
            mListener.errerResult(i, msg);
    }



}
