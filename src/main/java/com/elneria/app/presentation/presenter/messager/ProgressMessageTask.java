/*
 * Runnable that sets the message of owner.owner.progressDialog to the prefix, the percent and a
 * percent sign. For example, prefix Loading: and 45 give Loading: 45%.
 */
package com.elneria.app.presentation.presenter.messager;

class ProgressMessageTask implements Runnable {

    final DownloadCallback owner;
    final String prefix;
    final int percent;

    ProgressMessageTask(DownloadCallback owner, String prefix, int percent) {
        this.owner = owner;
        this.prefix = prefix;
        this.percent = percent;
    }

    @Override
    public void run() {
        owner.owner.progressDialog.setMessage(prefix + percent + "%");
    }

}
