/*
 * Relays one countdown tick on the UI thread by dispatching the remaining milliseconds for the
 * timer's key through MessageRouter.
 */
package com.elneria.app.presentation.presenter.messager;

import com.elneria.app.presentation.presenter.events.MessageRouter;

class TickRunnable implements Runnable {

    final MessageCountDownManager.MessageCountDownTimer timer;
    final long millisUntilFinished;

    TickRunnable(MessageCountDownManager.MessageCountDownTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        // The holder is read from the timer when the tick runs, so one swapped in by setCallback
        // gets it.
        MessageRouter.getInstance().dispatchDelayed(this.timer.key, this.timer.callback, this.millisUntilFinished);
    }
}
