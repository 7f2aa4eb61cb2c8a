/*
 * Links the asynchronous friend-request task back to ContactsPresenter. Whatever boolean the task
 * reports, onResult sends the stored bean to ContactsBiz.requestFriend, so the result value is
 * ignored.
 */
package com.elneria.app.presentation.presenter.messager;

import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.view.activitys.friend.BooleanCallback;

class FriendRequestCallback implements BooleanCallback {
    final ContactsPresenter presenter;
    final PersionInfoBean bean;

    FriendRequestCallback(ContactsPresenter contactsPresenter, PersionInfoBean bb) {
        presenter = contactsPresenter;
        bean = bb;
    }

    @Override
    public void onResult(boolean result) {
        presenter.contactsBiz.requestFriend(bean);    }
}
