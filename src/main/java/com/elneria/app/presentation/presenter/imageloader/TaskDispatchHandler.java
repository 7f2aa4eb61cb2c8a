/*
 * Runs on the loader's looper thread. Each message hands one queued task to the thread pool and
 * then takes a threadSemaphore permit, so dispatch blocks until a LoadTask returns one when none
 * is left.
 */
package com.elneria.app.presentation.presenter.imageloader;

import android.os.Handler;
import android.os.Message;

class TaskDispatchHandler extends Handler {

    final LooperThread thread;

    TaskDispatchHandler(LooperThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        thread.loader.threadPool.execute(thread.loader.takeTask());
        try {
            thread.loader.threadSemaphore.acquire();
        } catch (InterruptedException e) {}
    }
}
