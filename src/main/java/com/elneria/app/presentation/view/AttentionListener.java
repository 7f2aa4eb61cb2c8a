/*
 * Handles the outcome of a follow-state request sent by Zz_SearchActivity's AttentionPresenter,
 * writing into the activity's package-visible fields. Both callbacks set isAttentionBack back to
 * true and call endMessage, which lets operateGuanZhuClick accept the next follow tap.
 */
package com.elneria.app.presentation.view;

import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;

class AttentionListener implements IBasePresenterLinstener {

    final Zz_SearchActivity owner;

    AttentionListener(Zz_SearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void errerResult(int error_code, String error_msg) {
        // LoginChecker gets the first chance at the error code, and the error is reported only
        // when check returns false.
        if (!LoginChecker.check(owner, error_code))
            ErrorReporter.report(error_code);
        owner.isAttentionBack = true;
        owner.endMessage();
    }

    @Override
    public void dataResult(Object data, Page page, int method) {
        if (method == 1) {

            owner.mAttentionPresenter.updataDataByState(owner.mAttentionBean);
            owner.mAdapter.notifyDataSetChanged();
            NoticeObserverManager.getInstance().notifyNoticeObserverFilterKey(Zz_SearchActivity.class.getSimpleName());
        } else {
            owner.Toast("操作失败");

        }
        owner.isAttentionBack = true;
        owner.endMessage();

    }

}
