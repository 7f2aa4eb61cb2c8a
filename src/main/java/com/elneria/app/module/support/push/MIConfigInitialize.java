/*
 * Sets up push per process. Registration and the alias are sent only from the main process, while
 * the log bridge and the shared DemoHandler are set up in whatever process runs init. getInstance
 * keeps one instance, but the public constructor runs init on every call. MIMessageReceiver posts
 * to getHandler, so init must have run first or those posts find null.
 */
package com.elneria.app.module.support.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.a.a.c.a_2;
import com.xiaomi.mipush.sdk.c_2;
import com.elneria.app.presentation.application.AppInitializer;

import java.util.List;

public class MIConfigInitialize {
    public static final String TAG = "com.elneria.app";
    private static MIConfigInitialize mConfig;
    private Context mContext;
    /**
     * Created once in init on the calling thread; Handler's no-argument constructor binds to that
     * thread's Looper, so the first init must run on a thread that has one.
     */
    private static MIMessageReceiver.DemoHandler handler = null;

    public MIConfigInitialize(Context context) {
        mContext = context;
        init();
    }

    public static MIConfigInitialize getInstance(Context context) {
        if (mConfig == null) {
            mConfig = new MIConfigInitialize(context);
        }

        return mConfig;
    }

    public void init() {
        if (shouldInit()) {
            PushCommand.registerPush(mContext);

            // The app token doubles as the push alias; a null or empty token skips setAlias.
            if (!TextUtils.isEmpty(AppInitializer.getAppToken())) {
                PushCommand.setAlias(mContext, AppInitializer.getAppToken());
            }
        }

        // Adapter that drops tags and writes every line to Log.d under TAG.
        a_2 newLogger = new a_2() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };

        c_2.a(mContext, newLogger);
        if (handler == null) {
            handler = new MIMessageReceiver.DemoHandler(mContext);
        }
    }

    // Only the main process (named after the package) registers for push
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static MIMessageReceiver.DemoHandler getHandler() {
        return handler;
    }
}
