/*
 * FragmentActivity base class that, like BaseActivity, fixes portrait orientation, registers with
 * UiUtils, injects annotated views after setContentView, cancels tracked Tasks on destroy and
 * keeps RestoreBackGroundListener callbacks without duplicates. It also implements
 * CompoundButton.OnCheckedChangeListener. getAssets is overridden to return an AssetManager built
 * once by ResourceUtils from the base resources' display metrics and configuration. If that
 * AssetManager is not available, the default one is returned instead.
 */
package com.elneria.app.presentation.view;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.elneria.app.library.utils.ResourceUtils;
import com.elneria.app.library.utils.UiUtils;
import com.elneria.app.library.utils.viewparse.AnnotationViewParser;
import com.elneria.app.library.utils.viewparse.ViewInjectable;
import com.elneria.library.core.thread.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class FragmentBaseActivity extends FragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ViewInjectable {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the activity is set to portrait from
        // its first layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UiUtils.createActivity(this);
        super.onCreate(savedInstanceState);

    }

    // 实例化资源的Resources
    private Resources resources;
    // 实例化资源的AssetManager
    private AssetManager am;

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs after super.setContentView because the annotated views must already be
        // inflated to be found.
        new AnnotationViewParser().parse(this);
    }

    @Override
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

    /**
     * 初始化资源对象，加载资源文件包
     */
    private void initResources() {
        // Builds once, gated on resources being null; any Throwable is printed and both fields
        // stay null, so the next getAssets call tries again.
        try {
            if (resources == null) {
                // super.getResources() supplies the display metrics and configuration that
                // ResourceUtils uses to build the new AssetManager and Resources.
                Resources res = super.getResources();
                ResourceUtils.ResourceEntry resourceEntry = ResourceUtils.getResourceEntry(this,
                        res.getDisplayMetrics(), res.getConfiguration());
                am = resourceEntry.getAssetManager();
                resources = resourceEntry.getResources();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public AssetManager getAssets() {
        // Returns the AssetManager from ResourceUtils, or the default one while it could not be built.
        initResources();
        return am != null ? am : super.getAssets();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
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
     * 
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns true only when a running process whose name equals the app's package name
        // reports IMPORTANCE_FOREGROUND; a null process list yields false.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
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
        if (mCurrentTasks == null) {
            mCurrentTasks = new Vector<Task>(2);
        }
        mCurrentTasks.add(task);
    }

    /**
     * Callback type held in mRestoreBgListeners.
     */
    public interface RestoreBackGroundListener {
        public void onBack();
    }
}
