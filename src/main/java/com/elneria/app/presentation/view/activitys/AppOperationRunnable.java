/*
 * Runnable that asks the main activity, reached through the held listener, to show the chat red
 * point when the held object is non-null and hide it when null, then writes a log line.
 */
package com.elneria.app.presentation.view.activitys;

import com.elneria.app.library.utils.LogUtils;

class AppOperationRunnable implements Runnable {
    final MainActivity.MainDataListener listener;
    final Object what;

    AppOperationRunnable(MainActivity.MainDataListener listener, Object what) {
        this.listener = listener;
        this.what = what;
    }

    @Override
    public void run() {
        listener.mainActivity.refreshChatRedPoint(what != null);
        LogUtils.i(MainActivity.MainDataListener.class, "________+AppOperation+_________");
    }
}
