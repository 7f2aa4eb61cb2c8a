/*
 * Base activity that fixes portrait orientation, registers each instance with UiUtils on create
 * and unregisters it on destroy, and runs AnnotationViewParser view injection after every
 * setContentView. Background Tasks added through addCurrentTask are cancelled with interruption
 * when the activity is destroyed. A list of RestoreBackGroundListener callbacks is kept without
 * duplicates, and isAppOnForeground asks ActivityManager whether the app's main process is in the
 * foreground.
 */
package com.elneria.app.presentation.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elneria.app.library.utils.UiUtils;
import com.elneria.app.library.utils.viewparse.AnnotationViewParser;
import com.elneria.app.library.utils.viewparse.ViewInjectable;
import com.elneria.library.core.thread.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class BaseActivity extends Activity implements View.OnClickListener,
        ViewInjectable {

    // 是否激活
    private boolean isActive = true;
    /**
     * Add and remove check contains first, so a listener is held at most once.
     */
    public ArrayList<RestoreBackGroundListener> mRestoreBgListeners = new ArrayList<RestoreBackGroundListener>();

    public void addRestoreBackGroundListener(RestoreBackGroundListener listener) {
        if (!mRestoreBgListeners.contains(listener)) {
            mRestoreBgListeners.add(listener);
        }
    }

    public void removeRestoreBackGroundListener(RestoreBackGroundListener listener) {
        if (mRestoreBgListeners.contains(listener)) {
            mRestoreBgListeners.remove(listener);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the activity is set to portrait from
        // its first layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UiUtils.createActivity(this);
        super.onCreate(savedInstanceState);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs after super.setContentView because the annotated views must already be
        // inflated to be found.
        new AnnotationViewParser().parse(this);
    }

    protected void onDestroy() {
        // Each non-null task is cancelled with interruption; the vector is then dropped, so a
        // later addCurrentTask starts a new one.
        if (mCurrentTasks != null) {
            for (Task task : mCurrentTasks) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        }
        mCurrentTasks = null;
        UiUtils.destroyActivity(this);
        super.onDestroy();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        super.onResume();
    }

    public Context getContext() {
        return this;
    }

    @Override
    public View findView(int resId) {
        return this.findViewById(resId);
    }

    /**
     * 判断应用是否处于前台
     * @return 
     */
    public boolean isAppOnForeground() {
        // Returns true only when a running process whose name equals the app's package name
        // reports IMPORTANCE_FOREGROUND; a null process list yields false.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /*---------------------------任务管理-------------------------*/
    private Vector<Task> mCurrentTasks;

    /**
     * Synchronized so concurrent first calls create a single vector, which starts with capacity 2.
     */
    public synchronized void addCurrentTask(Task task) {
        if (mCurrentTasks == null)
            mCurrentTasks = new Vector<Task>(2);
        mCurrentTasks.add(task);
    }

    /**
     * Callback type held in mRestoreBgListeners.
     */
    public interface RestoreBackGroundListener {
        public void onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
