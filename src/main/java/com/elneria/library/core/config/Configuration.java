package com.elneria.library.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * 全局配置
 * <p>
 * Holds the storage paths taken from the application's {@link Config}, the request cache time
 * and small preferences. buildConfig(context) must run once at start-up.
 */
public class Configuration {

    private static Configuration INSTANCE;

    public static synchronized Configuration getConfiguration() {
        if (INSTANCE == null) {
            INSTANCE = new Configuration();
        }
        return INSTANCE;
    }

    private Context mContext;
    private String mPublicBasePath;
    private volatile long mCacheTTL;

    private Configuration() {
    }

    /**
     * 实例化配置信息: resolves the paths of the application's @Config and creates the public
     * directory. When the configured place cannot be written, the app's private files directory
     * is used instead.
     */
    public void buildConfig(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Config config = mContext.getClass().getAnnotation(Config.class);
        if (config == null) {
            config = context.getClass().getAnnotation(Config.class);
        }
        String pkg = mContext.getPackageName();
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String global = config != null ? config.globalBasePath() : "$sdcard/" + pkg;
        global = trimSlash(global.replace("$sdcard", sdcard).replace("$pkgname", pkg));
        String pub = config != null ? config.publicBasePath() : "$global/$pkgname";
        pub = trimSlash(pub.replace("$global", global).replace("$sdcard", sdcard).replace("$pkgname", pkg));
        File dir = new File(pub);
        if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            dir = new File(mContext.getFilesDir(), pkg);
            dir.mkdirs();
            pub = dir.getAbsolutePath();
        }
        mPublicBasePath = pub;
    }

    private static String trimSlash(String path) {
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * 应用公共目录, without a trailing slash. Before buildConfig it is a folder under the JVM's
     * temporary directory.
     */
    public String getPublicBasePath() {
        if (mPublicBasePath == null) {
            return new File(System.getProperty("java.io.tmpdir"), "elneria").getAbsolutePath();
        }
        return mPublicBasePath;
    }

    /**
     * 请求缓存目录
     */
    public File getDiskCache() {
        return new File(getPublicBasePath(), "httpcache");
    }

    /**
     * 缓存有效时间(毫秒); 0 until set.
     */
    public long getCacheTTL() {
        return mCacheTTL;
    }

    public void setCacheTTL(long cacheTTL) {
        mCacheTTL = cacheTTL;
    }

    /**
     * Saves a long in the preference file name. Throws IllegalStateException before buildConfig.
     */
    public void savePreference(String name, String key, long value) {
        preferences(name).edit().putLong(key, value).commit();
    }

    /**
     * Reads a long from the preference file name; defValue when absent or before buildConfig.
     */
    public long getPreference(String name, String key, long defValue) {
        if (mContext == null) {
            return defValue;
        }
        return preferences(name).getLong(key, defValue);
    }

    private SharedPreferences preferences(String name) {
        if (mContext == null) {
            throw new IllegalStateException("Configuration.buildConfig has not run");
        }
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
