/*
 * Presenter that wraps a MakeFriendBiz and forwards its outcomes to one PresenterResultListener.
 * initPresenter must run before onExecute, startCacheData or nextData, since those call biz
 * directly. The listener must be set through registerListener or setListener before the biz
 * reports, because dataResult and errerResult call it without a null check.
 */
package com.elneria.app.presentation.presenter.friend;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.friend.MakeFriendBiz;
import com.elneria.app.presentation.model.dto.FirendDto;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public class MakeFriendPresenter implements BaseBizListener, Presenter {

    private MakeFriendBiz            biz;

    private PresenterResultListener listener;

    @Override
    public void registerListener(Object listener) {
        // Casts the argument, so anything other than a PresenterResultListener fails with
        // ClassCastException.
        setListener((PresenterResultListener) listener);
    }

    @Override
    public void initPresenter(Context context) {
        biz = new MakeFriendBiz();
        biz.initBiz(context);
        // Registering this presenter routes biz outcomes back through dataResult and errerResult.
        biz.registerListener(this);
    }

    @Override
    public void onExecute(Object... params) {
        biz.startData(params);
    }

    /**
     * Cached friend data goes to the given dataListener, not to the registered result listener.
     */
    public void startCacheData(CacheDataListener<FirendDto> dataListener, Object... params) {
        biz.startCacheData(dataListener, params);
    }

    public void nextData(Object... params) {
        biz.nextData(params);
    }

    public void setListener(PresenterResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void dataResult(Object data, Page page, int requestAction) {
        listener.dataResult(data, page, requestAction);
    }

    @Override
    public void errerResult(int code, String msg) {
        listener.errerResult(code, msg);
    }
}
