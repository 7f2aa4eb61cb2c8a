/*
 * Static holder for app-wide state, which init fills. init stores the context, records the screen
 * size and starts the ImageLoader singleton with a configuration that is built lazily once and
 * then reused. The network checks share one cached ConnectivityManager and treat any exception as
 * not connected. getMetaDataValue reads application meta-data as text. A settable flag records
 * whether image display is paused.
 */
package com.nostra13.universalimageloader.commont;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

public class CommontUtil {

    public static final String   GLOBEL_CONTEXT_KEY     = "ctx";
    public static final String   GLOBEL_NOMAL_BEAN_KEY  = "nomal_bean";

    /**
     * Public shared map: init puts the context under GLOBEL_CONTEXT_KEY, and getGlobeContext reads
     * it back whenever mInnerContext is null.
     */
    public static final HashMap<String, Object> GLOBEL_VALUE = new HashMap<String, Object>();

    private static Context mInnerContext;
    private static ConnectivityManager mConnectivityManager;
    private static ImageLoaderConfiguration mInnerImageLoaderConfiguration = null; // 图片下载器
    /**
     * Screen size in pixels, captured only in init; both values stay 0 until init runs and do not
     * change on rotation.
     */
    private static int SCREEN_WIDTH;
    private static int SCREEN_HEIHGT;

    private static boolean isPaseDisplayImg=false;

    public static void init(Context pContext) {
        // The context must be stored before the image configuration is built, because the builder
        // obtains it through getGlobeContext.
        GLOBEL_VALUE.put(GLOBEL_CONTEXT_KEY, pContext);
        mInnerContext = pContext;

        DisplayMetrics dm = mInnerContext.getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIHGT = dm.heightPixels;

        // getImageDownloadConfig caches its result, so a second init call reuses the configuration
        // built with the first context.
        ImageLoader.getInstance().init(CommontUtil.getImageDownloadConfig());
    }

    public static Context getGlobeContext() {
        if (mInnerContext == null) {
            mInnerContext = (Context) GLOBEL_VALUE.get(GLOBEL_CONTEXT_KEY);
        }
        return mInnerContext;
    }

    public static ImageLoaderConfiguration getImageDownloadConfig() {
        if (mInnerImageLoaderConfiguration == null) {
        	// Thread priority is NORM_PRIORITY - 2, which is 5 - 2 = 3. Up to 20 download threads
        	// run, and LIFO order serves the most recently requested image first; the second LIFO
        	// call repeats the same setting.
        	mInnerImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
    				getGlobeContext())
    		.threadPriority(Thread.NORM_PRIORITY - 2)
    		.threadPoolSize(20)
    		.denyCacheImageMultipleSizesInMemory()
    		.discCacheFileNameGenerator(new Md5FileNameGenerator())
    		.tasksProcessingOrder(QueueProcessingType.LIFO)
    		.discCacheSize(Integer.MAX_VALUE)
			.discCacheFileCount(Integer.MAX_VALUE)
    		.imageDownloader(
    				DefaultConfigurationFactory
    						.createImageDownloader(getGlobeContext()))
    		.tasksProcessingOrder(QueueProcessingType.LIFO)
    		.build();


        }
        return mInnerImageLoaderConfiguration;
    }

    public static PackageManager getGlobePackageManager() {
        return getGlobeContext().getPackageManager();
    }

    public static boolean isWifi() {
        try {
            // The ConnectivityManager is fetched once and cached in a static field that isWifi,
            // is3G and isNeworkEnable all share.
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) getGlobeContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            if (mConnectivityManager == null)
                return false;

            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception, such as the null context that getGlobeContext returns before init, is
            // reported as not connected.
            return false;
        }
    }
    public static boolean is3G() {
        try {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) getGlobeContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            if (mConnectivityManager == null)
                return false;

            NetworkInfo mMoNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMoNetworkInfo != null && mMoNetworkInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNeworkEnable() {
        try {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) getGlobeContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            if (mConnectivityManager == null)
                return false;

            // Wi-Fi is checked first, then mobile, and either connection returns true. Otherwise
            // the method falls through to false, which also happens after an exception.
            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            NetworkInfo mMoNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMoNetworkInfo != null && mMoNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * 屏幕的宽
     * @return
     */
    public static int getScreenWidth(){
    return SCREEN_WIDTH;
    }
    /**
     * 屏幕的高
     * @return
     */
    public static int getSreenHeight(){
        return SCREEN_HEIHGT;
    }

    public static String getMetaDataValue(String name,String defaultValue) {
        // A missing key, a failed lookup or absent meta-data all yield defaultValue.
        String value = getMetaDataValue(name);
        return (value == null) ? defaultValue : value;
    }

    private static String getMetaDataValue(String name) {
        Object value = null;
        PackageManager packageManager = getGlobePackageManager();
        ApplicationInfo applicationInfo;
        try {
            // 128 is PackageManager.GET_META_DATA; without that flag metaData is not filled in.
            applicationInfo = packageManager.getApplicationInfo(getGlobeContext().getPackageName(), 128);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }

        // toString returns any meta-data type as text, so an integer 5 comes back as "5".
        return value != null ? value.toString() : null;
    }

    /**
     * 设置显示图片
     */
    public static void setPaseDispalyImg(boolean flag){
       // The flag starts false, and isPaseDisplayImg below returns it.
       isPaseDisplayImg=flag;
    }
    public static boolean isPaseDisplayImg(){
        return isPaseDisplayImg;
    }


}
