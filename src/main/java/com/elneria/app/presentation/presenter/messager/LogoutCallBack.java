/*
 * Wraps a caller's logout callback, which may be null. Errors and progress pass straight through
 * to it. Success first drops the helper's cached contact map and closes the contacts database,
 * then notifies the caller.
 */
package com.elneria.app.presentation.presenter.messager;

import com.easemob.EMCallBack;

class LogoutCallBack implements EMCallBack {
    final HuanxinHelper helper;
    final EMCallBack callback;
    LogoutCallBack(HuanxinHelper statusHelper, EMCallBack tobeBack) {
        helper=statusHelper ;
        callback=tobeBack;
    }
    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }

    @Override
    public void onSuccess() {
        // With the cache null, the helper's next getContactList call reloads it from the database.
        helper.setContactList(null);
        helper.getDemoModel().closeDb();

        if (null != callback) {
            callback.onSuccess();
        }
    }
}
