/*
 * Handler that turns on the contact red point in the main activity, reached through the held
 * listener, for any incoming message whatever its contents. The no-argument Handler constructor
 * binds it to the looper of the thread that creates it.
 */
package com.elneria.app.presentation.view.activitys;

import android.os.Handler;
import android.os.Message;

class MainRefreshHandler extends Handler {
    final MainActivity.ContactChangeListener listener;

    MainRefreshHandler(MainActivity.ContactChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        listener.mainActivity.refreshContactRedPoint(true);
    }

}
