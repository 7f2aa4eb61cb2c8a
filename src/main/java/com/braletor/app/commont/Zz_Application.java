/*
 * Sets up process-wide state when the application starts and exposes it through static getters:
 * the application context, a preferences wrapper, the JSON cache path, a local database provider,
 * Umeng push messaging, chat login, push configuration and the core data cache. onCreate fixes the
 * order. mApp and the preferences wrapper are set before initUmengNotification, because
 * getPushAgent reads getApplication() and setMessageOpen and getUmengToken read mPreferencesUtils
 * and mPushAgent directly. The push device token is kept in a static field and mirrored in
 * preferences under "umeng_device_token", so a later launch can reuse it without asking the
 * registrar again.
 */
package com.braletor.app.commont;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.h.a.a.d_2;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.umeng.a.f;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.a.a_2;
import com.elneria.app.R;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.fm.newCircle.NativeInitTask;
import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.push.MIConfigInitialize;
import com.elneria.library.core.config.Config;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.datacache.impl.CacheControllerManager;

import org.elrivex.mini.utils.PreferenceUtils;

/**
 * 应用的Applicaton
 */
@Config(globalBasePath = "$sdcard/zeze", publicBasePath = "$global/$pkgname/", sign = 0)
public class Zz_Application extends Application {

    /**
     * Assigned in onCreate, so it is null for any code that reads it before the application is
     * created.
     */
    public static Context applicationContext;
    private static String mInternalPath;
    private static ZEZEDatabaseProvider mInternalProvider;
    /**
     * Created once per instance; the getter hands out this same object, so a change made by one
     * caller is seen by the others.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private static Zz_Application mApp = null;
    /**
     * 当前用户昵称
     */
    public static String currentUserNick = "";
    /**
     * 我玩过的游戏
     */
    public static int MYGAME_COUNT= 0;
    /**
     * Created lazily by getPreferencesUtils and shared by the push methods below.
     */
    private static PreferenceUtils mPreferencesUtils;

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    @Override
    public void onCreate() {
        CommontUtil.init(this);
        super.onCreate();

        f.e(false);
        // Must run before initUmengNotification, since getPushAgent passes getApplication() to
        // PushAgent.getInstance and would pass null otherwise.
        mApp = this;
        applicationContext = this;
        // Called for its side effect: it creates mPreferencesUtils, which setMessageOpen
        // dereferences without a null check.
        getPreferencesUtils();

        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is the fallback; either way the path ends in "/jsons/".
        if (getExternalCacheDir() != null) {
            Constant.JSONPATH = getExternalCacheDir().getAbsolutePath() + "/" + "jsons/";
        } else {
            Constant.JSONPATH = getCacheDir().getAbsolutePath() + "/" + "jsons/";
        }
        LocalCommonDataInit();
        initNative();
        initUmengNotification();
        d_2.e().a(false);
        ChatLogin.getInstance().init(getApplicationContext());
        // 小米的推送在这初使化
        MIConfigInitialize.getInstance(this).init();
        initSoFile();

        coreInit();
        

    }

    /**
     * Builds the configuration from this application, sets a cache TTL of 5 * 60 * 1000 = 300000
     * ms (five minutes) and roots the core cache at the public base path plus "/datacache/".
     */
    private void coreInit() {
        Configuration configuration = Configuration.getConfiguration();
        configuration.buildConfig(this);
        configuration.setCacheTTL(5 * 60 * 1000L);
        CacheControllerManager.getInstance().initCoreCaccheController(configuration.getPublicBasePath() + "/datacache/",
                        null);
    }

    private void initSoFile() {
    }

    private void initNative() {

        new NativeInitTask().execute(this);
    }

    /**
     * Returns null until LocalCommonDataInit has run in onCreate.
     */
    public static ZEZEDatabaseProvider getDatabase() {
        return mInternalProvider;
    }

    private void LocalCommonDataInit() {
        // The null check builds the provider only once per process; the file is zeze_database.db
        // under the download save path plus "zeze/database/".
        if (mInternalProvider == null) {
            mInternalProvider = new ZEZEDatabaseProvider(
                    this,
                    ZEZEDatabaseProvider.getDownloadSavePath() + "zeze/database/",
                    "zeze_database.db");
        }

    }

    public static PreferenceUtils getPreferencesUtils() {

        // Keyed by the fully qualified class name, so every caller shares one preferences store.
        if (mPreferencesUtils == null) {
            mPreferencesUtils = new PreferenceUtils(Zz_Application.class.getName());
        }
        return mPreferencesUtils;
    }

    public static Zz_Application getApplication() {
        return mApp;
    }

    // begin umeng push
    private static PushAgent mPushAgent;
    private static String umeng_device_token;

    /**
     * Depends on getApplication() being non-null, so it only works after onCreate has assigned
     * mApp.
     */
    public static PushAgent getPushAgent() {
        if (mPushAgent == null) {
            mPushAgent = PushAgent.getInstance(getApplication());
        }
        return mPushAgent;
    }

    /**
     * 作用: 开关是否接受推送消息
     */
    public static void setMessageOpen(boolean isOpen) {
        // Requires mPushAgent and mPreferencesUtils to be set. Enabling also refreshes the token;
        // disabling keeps the cached one.
        if (isOpen) {
            mPushAgent.enable();
            umeng_device_token = UmengRegistrar.getRegistrationId(getApplication());
            mPreferencesUtils.putBoolean(ActivityCache.KEY_MESSAGE_OPEN, true);
        } else {
            mPushAgent.disable();
            mPreferencesUtils.putBoolean(ActivityCache.KEY_MESSAGE_OPEN, false);
        }
        // A token is stored only when non-empty, so an empty registration id never overwrites one
        // already saved.
        if (!TextUtils.isEmpty(umeng_device_token)) {
            mPreferencesUtils.putString("umeng_device_token", umeng_device_token);
        }
    }

    /**
     * 获取推送的device token
     */
    public static String getUmengToken() {
        // Looks in memory first, then preferences, then the registrar. On a first launch with
        // nothing stored, it enables the agent, reads the registration id, then reapplies the
        // saved on/off flag (default true), which disables the agent again if the user had
        // switched messages off. The returned token can still be empty.
        if (TextUtils.isEmpty(umeng_device_token)) {
            umeng_device_token = mPreferencesUtils.getString("umeng_device_token", "");
            if (TextUtils.isEmpty(umeng_device_token)) {
                mPushAgent.enable();
                umeng_device_token = UmengRegistrar.getRegistrationId(getApplication());
                Log.i("getUmengToken", "umeng_device_token==" + umeng_device_token);
                setMessageOpen(mPreferencesUtils.getBoolean(ActivityCache.KEY_MESSAGE_OPEN, true));
                if (!TextUtils.isEmpty(umeng_device_token)) {
                    mPreferencesUtils.putString("umeng_device_token", umeng_device_token);
                }

            }

        }

        return umeng_device_token;

    }

    public void initUmengNotification() {
        mPushAgent = getPushAgent();
        // The saved flag defaults to true, so push stays on unless the user has turned it off.
        setMessageOpen(mPreferencesUtils.getBoolean(ActivityCache.KEY_MESSAGE_OPEN, true));
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final a_2 msg) {
                // Posting to a Handler on the main looper makes the tracking call and the toast
                // run on the UI thread, whatever thread delivers the message.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.s, Toast.LENGTH_LONG).show();
                    }

                });

            }

            @Override
            public Notification getNotification(Context context, a_2 msg) {
                // A value of 1 selects the custom RemoteViews layout; any other value falls back
                // to the library's default notification.
                switch (msg.y) {
                    case 1:
                        Notification mNotification = null;
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews mRemoteViews  =  new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        //设置消息的标题和内容
                        mRemoteViews.setTextViewText(R.id.notification_title, msg.l);
                        mRemoteViews.setTextViewText(R.id.notification_text, msg.m);
                        mRemoteViews.setImageViewBitmap(R.id.notification_large_icon,getLargeIcon(context,msg));

                        mRemoteViews.setImageViewResource(R.id.notification_small_icon,getSmallIconId(context,msg));
                        builder.setContent(mRemoteViews);
                        // Auto-cancel removes the notification once the user taps it.
                        builder.setAutoCancel(true);
                        mNotification = builder.build();
                        mNotification.contentView = mRemoteViews;

                        return mNotification;
                    default:
                        return super.getNotification(context, msg);
                }
            }

        });
        // Shows the same message field as the custom-message toast above, but without tracking a
        // click.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, a_2 msg) {
                Toast.makeText(context, msg.s, Toast.LENGTH_LONG).show();
            }
        });
    }

    // end umeng push

}
