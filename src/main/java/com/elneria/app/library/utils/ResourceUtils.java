package com.elneria.app.library.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Builds the asset manager and resources an activity serves its views from. They are the app
 * package's own assets, with a Resources object for the given display metrics and configuration.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The asset manager is taken from the context's base resources (not from Context.getAssets(),
     * which an activity may route back here).
     */
    @SuppressWarnings("deprecation")
    public static ResourceEntry getResourceEntry(Context context, DisplayMetrics metrics, Configuration config) {
        Resources base = context.getApplicationContext() != null
                ? context.getApplicationContext().getResources() : context.getResources();
        AssetManager assets = base.getAssets();
        Resources resources;
        try {
            resources = new Resources(assets, metrics != null ? metrics : base.getDisplayMetrics(),
                    config != null ? config : base.getConfiguration());
        } catch (RuntimeException e) {
            resources = base;
        }
        return new ResourceEntry(assets, resources);
    }

    public static class ResourceEntry {

        private final AssetManager assetManager;
        private final Resources resources;

        ResourceEntry(AssetManager assetManager, Resources resources) {
            this.assetManager = assetManager;
            this.resources = resources;
        }

        public AssetManager getAssetManager() {
            return assetManager;
        }

        public Resources getResources() {
            return resources;
        }
    }
}
