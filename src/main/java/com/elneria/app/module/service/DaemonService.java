package com.elneria.app.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elneria.app.library.utils.LogUtils;

/**
 * Background service started by the main screen. While it runs the process counts as having a
 * started service, so the system is less eager to kill it (which keeps the chat connection and
 * push delivery alive). It is sticky: the system restarts it after killing the process.
 */
public class DaemonService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(DaemonService.class, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Not bindable.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtils.i(DaemonService.class, "onDestroy");
        super.onDestroy();
    }
}
