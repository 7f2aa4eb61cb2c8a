/*
 * Runs on a background thread started by SettingActivity.initData. It sums the sizes of the
 * activity's three cache directories, formats the total with formatSize and posts a
 * CacheSizeUpdater through the activity's handler. Any exception, such as a missing directory,
 * posts a CacheSizeFallbackUpdater with the size for zero bytes instead.
 */
package com.elneria.app.presentation.view.activitys.setting;

import org.apache.commons.io.FileUtils;

class CacheSizeTask implements Runnable {
   final SettingActivity activity;

   CacheSizeTask(SettingActivity activity) {
       this.activity = activity;
   }
    @Override
    public void run(){
      try
      {
          long appSize = FileUtils.sizeOfDirectory(activity.cacheDir);
          long appFileSize = FileUtils.sizeOfDirectory(activity.appFileDir);
          // The image cache folder may lie inside the cache folder (uil-images); it is counted once.
          long appIndividualSize = activity.individualCacheDir.getCanonicalPath().startsWith(
                  activity.cacheDir.getCanonicalPath() + java.io.File.separator)
                  ? 0 : FileUtils.sizeOfDirectory(activity.individualCacheDir);
          // Sum of the directories, e.g. 1024 + 512 + 0 gives "1.50K".
          long totalSize = (appSize + appFileSize + appIndividualSize);
          String sizeNew = activity.formatSize(totalSize);
          // Views may only be touched on the main thread, so the text is handed over through the
          // handler.
          activity.handler.post(new CacheSizeUpdater(this, sizeNew));
      }catch(Exception e){
          // formatSize(0) yields ".00B", which the fallback updater shows as "0.00B".
          String sizeDefault = activity.formatSize(0);
          activity.handler.post(new CacheSizeFallbackUpdater(this, sizeDefault));
      }
   }
}
