package com.elneria.app.presentation.presenter.search;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.business.search.SearchBiz;
import com.elneria.app.presentation.model.dto.search.SearchBean;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.homecircle.AGetBasePresenter;

/**
 * 用户搜索 (older search page): recommended users (INITSEARCH) or users by nickname
 * (KEYCODESEARCH, onExecute(nickName)). Results are the SearchBean list from SearchBiz.
 */
public class UserSearchPresenter extends AGetBasePresenter<IBasePresenterLinstener, BaseBizListener, SearchBean> implements BaseBizListener {

    /**
     * The biz is built by the base constructor, so the search type is set on it afterwards.
     */
    public UserSearchPresenter(Context context, SearchBiz.SerachType serachType) {
        super(context);
        ((SearchBiz) mBiz).setSearchType(serachType);
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, SearchBean> createBiz() {
        return new SearchBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        return this;
    }

    @Override
    public void dataResult(Object o, Page page, int code) {
        if (mListener != null) {
            mListener.dataResult(o, page, code);
        }
    }

    @Override
    public void errerResult(int code, String errMgs) {
        if (mListener != null) {
            mListener.errerResult(code, errMgs);
        }
    }
}
