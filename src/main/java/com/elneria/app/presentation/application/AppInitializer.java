/*
 * Runs the app's start-up sequence and gives static access to its databases and the app token.
 * init saves the Context and then, in order, starts the photo SDK, opens the main database and
 * makes sure a token row exists, initialises chat login and push configuration, builds the
 * configuration and cache manager, sets up the image loader, starts location and registers the
 * exception delivery. The main database provider is a static field set by initDatabase, and the
 * token helpers read and write PublicTokenDto rows through it, so they depend on init having run.
 * The chat database provider is created lazily and replaced when the login state changes.
 */
package com.elneria.app.presentation.application;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.location.LocationUtil;
import com.elneria.app.module.support.push.MIConfigInitialize;
import com.elneria.app.module.support.push.PushCommand;
import com.elneria.app.presentation.model.dto.PublicTokenDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.impl.SecurityUtils;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.datacache.impl.CacheControllerManager;
import com.elneria.library.core.exception.ExceptionManager;

import java.security.SecureRandom;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;

/**
 * Implementation of {@link com.elneria.app.presentation.application.Initializer}.
 *
 */
public class AppInitializer implements Initializer {

    public static String appToken = "";

    private Context context;

    /**
     * Leaves context unset; init must be called before any instance method that reads that field.
     */
    public AppInitializer() {
    }

    public AppInitializer(Context context) {
        this.init(context);
    }

    // This gets called on app start
    @Override
    public void init(Context context) {
        // Stored first because initStorage, initConfiguration and initImageLoader all read this
        // field.
        this.context = context;
        initTuSdk();//滤镜初始化
        // Has to run before anything that touches the token, because createAppToken goes through
        // databaseProvider, which only initDatabase sets.
        initStorage();
        initChatLogin();
        initMiConfig();
        initConfiguration();
        initImageLoader();

        LocationUtil.startLocation();
        registerExceptionDelivery();
    }

    public static void openPushNotification(Context context) {
        PushCommand.registerPush(context);
        // Records the on state under setting_messager_off_on; closePushNotification writes false
        // under the same key.
        PreferencesUtils.savePrefBoolean(context, "setting_messager_off_on", true);
    }

    public static void closePushNotification(Context context) {
        PushCommand.closePush(context);
        PreferencesUtils.savePrefBoolean(context, "setting_messager_off_on", false);
    }

    private void initImageLoader() {

        ImageLoaderConfiguration config = createImageLoaderConfig();
        ImageLoader.getInstance().init(config);

    }

    private ImageLoaderConfiguration createImageLoaderConfig() {


        // Lowers loader thread priority by two steps, uses 20 threads, handles the newest requests
        // first, names disk cache files by MD5 and keeps a weak-reference memory cache.
        return new ImageLoaderConfiguration.
                Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(20)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheSize(Integer.MAX_VALUE)
                .discCacheFileCount(Integer.MAX_VALUE)
                .imageDownloader(DefaultConfigurationFactory.createImageDownloader(context))
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSizePercentage(13)
                .memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }

    /**
     * Creates a token only when the PublicTokenDto table has no rows: the MD5 of a fixed string,
     * the current milliseconds and a SecureRandom int, saved as a new row and returned. When a row
     * already exists nothing is written and the empty string is returned, so callers that want the
     * stored value use getAppToken.
     */
    private static String createAppToken() {
        String string = "";
        List<PublicTokenDto> list = getDatabaseProvider().queryAll(PublicTokenDto.class);
        if (list == null || list.size() == 0) {//第一次、删除表时

            PublicTokenDto dto = new PublicTokenDto();

            String temp = "http://api.app-service.example/3.0.4/index.php" + String.valueOf(System.currentTimeMillis());
            SecureRandom random = new SecureRandom();
            temp = temp + String.valueOf(random.nextInt());
            string = SecurityUtils.getMd5(temp);
            dto.setAppToken(string);
            getDatabaseProvider().save(dto);
        }
        return string;
    }

    public static String getEmptyValue() {
        return null;
    }

    public static String getAppToken() {
        String appToken = "";
        List<PublicTokenDto> list = getDatabaseProvider().queryAll(PublicTokenDto.class);
        if (list != null && list.size() > 0) {
            // With several rows the loop ends on the last one; for example, rows A then B give B's
            // token.
            for (int i = 0; i < list.size(); i++) {
                appToken = list.get(i).getAppToken();
            }
        } else {
            // A null or empty table falls through to createAppToken, which saves and returns a
            // fresh token.
            appToken = createAppToken();
        }
        return appToken;
    }

    private void initConfiguration() {

        Configuration configuration = Configuration.getConfiguration();
        configuration.buildConfig(context);//实例化配置信息
        // 300000 ms is five minutes.
        configuration.setCacheTTL(300000L);//设置缓存时间

        // The cache path is built from the public base path, so buildConfig has to run before this
        // line.
        CacheControllerManager.getInstance().initCoreCaccheController(getDataCachePath(), null);//实例化缓存管理器。
    }

    public static String getDataCachePath() {
        return Configuration.getConfiguration().getPublicBasePath() + "/datacache/";
    }

    @Override
    public void initStorage() {
        setupDatabase();
        // Only makes sure a token row exists; the returned value is discarded here.
        createAppToken();

    }

    @Override
    public void setupDatabase() {
        //初始化数据库
        initDatabase();
    }


    @Override
    public void initAnalytics() {
    }

    @Override
    public void initCrashReporting() {
    }


    @Override
    public void initNetwork() {
    }


    @Override
    public void initShare() {
    }

    @Override
    public void initPayment() {
    }

    @Override
    public void initAds() {
    }

    @Override
    public void initChatLogin() {
        // Uses the Application singleton instead of the stored context, so
        // ZezeApplication.onCreate must already have set it.
        ChatLogin.getInstance().init(ZezeApplication.getInstance());
    }


    @Override
    public void initMiConfig() {
        MIConfigInitialize.getInstance(ZezeApplication.getInstance()).init();
    }

    @Override
    public void initPermissions() {

    }

    public void initTuSdk() {
        // Also relies on ZezeApplication.getInstance being set before init runs.
        TuSdk.init(ZezeApplication.getInstance(), "YOUR_TUSDK_APP_KEY");
    }

    @Override
    public void initWidgets() {
    }

    private void registerExceptionDelivery() {
        ExceptionManager.getInstance().registerDelivery(new ExceptionDelivery(this));
    }


    /**
     * Assigned only in initDatabase under a null check, so it is never replaced, and
     * getDatabaseProvider returns null until init has run.
     */
    private static ZEZEDatabaseProvider databaseProvider;


    public static ZEZEDatabaseProvider getDatabaseProvider() {
        return databaseProvider;
    }

    private void initDatabase() {
        // The null check means repeated init calls reuse the first provider and the context it was
        // built with.
        if (databaseProvider == null)
            databaseProvider = new ZEZEDatabaseProvider(context, ZEZEDatabaseProvider.getDownloadSavePath()
                    + "zeze/database/",
                    "zeze_database.db");
    }

    private static ZEZEDatabaseProvider chatDatabaseProvider;

    /**
     * A logged-in user gets chat_database_<uid>.db, marked with that uid; otherwise the shared
     * chat_database.db is used. An existing provider is replaced whenever its mark no longer
     * matches the current login state.
     */
    private static void initChatDatabase(Context _context) {
        // First use: choose the per-user file or the shared file from the current login state.
        if (chatDatabaseProvider == null) {
            if (LoginManager.getInstance().isLoggedIn()) {
                chatDatabaseProvider = new ZEZEDatabaseProvider(_context,
                        ZEZEDatabaseProvider.getDownloadSavePath()
                                + "zeze/database/",
                        "chat_database_" + LoginManager.getInstance().getUid() + ".db");
                chatDatabaseProvider.setDBMark(LoginManager.getInstance().getUid());
            } else {
                chatDatabaseProvider = new ZEZEDatabaseProvider(_context,
                        ZEZEDatabaseProvider.getDownloadSavePath()
                                + "zeze/database/",
                        "chat_database.db");
            }
        } else if (LoginManager.getInstance().isLoggedIn() &&
                !TextUtils.equals(chatDatabaseProvider.getDBMark(), LoginManager.getInstance().getUid())) {
            // Logged in under a uid that differs from the mark, so switch to that uid's file; for
            // example, mark 42 with user 57 now logged in gives chat_database_57.db, marked 57.
            chatDatabaseProvider = new ZEZEDatabaseProvider(_context,
                    ZEZEDatabaseProvider.getDownloadSavePath()
                            + "zeze/database/",
                    "chat_database_" + LoginManager.getInstance().getUid() + ".db");
            chatDatabaseProvider.setDBMark(LoginManager.getInstance().getUid());
        } else if (!LoginManager.getInstance().isLoggedIn() &&
                !TextUtils.isEmpty(chatDatabaseProvider.getDBMark())) {
            // Logged out while a marked, per-user file is open, so fall back to the shared file.
            chatDatabaseProvider = new ZEZEDatabaseProvider(_context,
                    ZEZEDatabaseProvider.getDownloadSavePath()
                            + "zeze/database/",
                    "chat_database.db");
        }
    }


    public static ZEZEDatabaseProvider getChatDatabase(Context context) {
        // Login state is checked again on every call, so the returned provider can differ from one
        // returned earlier.
        initChatDatabase(context);
        return chatDatabaseProvider;
    }
}
