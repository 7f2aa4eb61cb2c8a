/*
 * Runs the loader's dispatch loop: it creates the task handler on this thread's prepared looper,
 * then releases pollReady so a waiting enqueue can proceed.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.os.Looper;

class LooperThread extends Thread {

    final LocalImageLoader loader;

    LooperThread(LocalImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Looper.prepare();
        loader.pollHandler = new TaskDispatchHandler(this);
        loader.pollReady.release();
        Looper.loop();
    }
}
