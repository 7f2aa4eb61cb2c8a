/*
 * Forwards OtherPersionDto results from an OtherInfoBiz to the registered PresenterResultListener.
 * The presenter acts as the biz listener, so data and errors pass through it unchanged.
 */
package com.elneria.app.presentation.presenter.profile;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.my.OtherInfoBiz;
import com.elneria.app.presentation.model.dto.OtherPersionDto;
import com.elneria.app.presentation.presenter.BasePresenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public class OtherInfoPresenter extends BasePresenter<PresenterResultListener, BaseBizListener, OtherPersionDto> implements BaseBizListener {

    public OtherInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void dataResult(Object data, Page page, int position) {
        // Delivered only if a listener has been registered on BasePresenter; otherwise nothing
        // happens.
        if (mListener != null)
            mListener.dataResult(data, page, position);
    }

    @Override
    public void errerResult(int i, String msg) {
        if (mListener != null)
            mListener.errerResult(i, msg);
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, OtherPersionDto> createBiz() {
        // Created with the Context the constructor handed to BasePresenter.
        return new OtherInfoBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        // This object is the biz listener, which links the biz back to the two relay methods.
        return this;
    }

}
