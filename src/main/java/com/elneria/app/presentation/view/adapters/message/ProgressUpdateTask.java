/*
 * On the UI thread, shows the message's progress in the holder; for example, progress 40 displays
 * "40%". The timer keeps running while the status is neither SUCCESS nor FAIL.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.elneria.app.R;

class ProgressUpdateTask implements Runnable {
    final ProgressTimerTask task;

    ProgressUpdateTask(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.contentText.setVisibility(View.VISIBLE);
        task.holder.contentText.setText(task.message.progress + "%");
        // Success hides the bar and text, while failure also shows the status icon and a toast
        // joining the two strings. Both outcomes end the ticks by cancelling the timer.
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentText.setVisibility(View.GONE);
            task.timer.cancel();

        } else if (task.message.status == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentText.setVisibility(View.GONE);
            task.holder.statusIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.activity.activity, task.activity.activity.getString(R.string.send_fail) + task.activity.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            task.timer.cancel();

        }
    }
}
