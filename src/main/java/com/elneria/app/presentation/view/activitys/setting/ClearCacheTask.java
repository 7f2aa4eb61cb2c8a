/*
 * Runs on a background thread started by SettingActivity.clearCache. It empties the image loader's
 * disc and memory caches and the cache controller's caches, then deletes the entries directly
 * inside appFileDir. It calls onClearFinished whether or not an exception occurs, so the
 * completion message always appears.
 */
package com.elneria.app.presentation.view.activitys.setting;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.library.core.datacache.impl.CacheControllerManager;

import java.io.File;

class ClearCacheTask implements Runnable {
   final SettingActivity activity;

   ClearCacheTask(SettingActivity activity) {
       this.activity = activity;
   }
    @Override
    public void run(){
    try{
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        CacheControllerManager.getInstance().clearAllCache();
        if (activity.appFileDir.exists()) {
            // listFiles returns null if the path is not a readable directory, and the loop then
            // throws into the catch, which still finishes.
            File[] files = activity.appFileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // File.delete removes files and empty directories only, so non-empty
                // subdirectories stay.
                files[i].delete();
            }
        }
        activity.onClearFinished();
    }catch(Exception e){
        activity.onClearFinished();
    }
    }
}
