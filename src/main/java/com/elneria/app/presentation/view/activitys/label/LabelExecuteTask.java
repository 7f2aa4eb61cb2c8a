/*
 * Runnable that calls the held MyLabelActivity's presenter.onExecute(null) each time it runs; the
 * activity reference is fixed at construction.
 */
package com.elneria.app.presentation.view.activitys.label;

class LabelExecuteTask implements Runnable {
    final MyLabelActivity activity;

    LabelExecuteTask(MyLabelActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.presenter.onExecute(null);
    }

}
