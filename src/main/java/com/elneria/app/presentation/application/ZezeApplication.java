/*
 * Application entry point that stores itself in a static field and runs the AppInitializer
 * start-up sequence from onCreate. Other start-up code reaches the Application through
 * getInstance.
 */
package com.elneria.app.presentation.application;

import android.app.Application;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.elneria.library.core.config.Config;

/**
 * Implementation of {@link Application}.
 *
 */
@Config(
        globalBasePath = "$sdcard/zeze",
        publicBasePath = "$global/$pkgname/",
        sign = 0
)

public class ZezeApplication extends MultiDexApplication {
	
    private static Application instance;
    private Initializer initializer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init runs because the initializer's chat, push and photo SDK steps get the
        // Application through getInstance.
        instance = this;

        initializer = new AppInitializer();
        initializer.init(this);
    }

    /**
     * @return {@link android.app.Application} context.
     */
    public static Application getInstance() {
        // Null until onCreate runs, and getAppResources throws NullPointerException before then.
        return instance;
    }

    /**
     * @return {@link android.content.res.Resources} of {@link android.app.Application}.
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * Reserved hook
     */
    private void reservedHook() {
    }
}
