/*
 * Posted to the main thread by CacheSizeTask when computing the size throws; writes the fallback
 * size into the clear-cache row and enables clearing.
 */
package com.elneria.app.presentation.view.activitys.setting;

class CacheSizeFallbackUpdater implements Runnable {
   final CacheSizeTask task;
   final String sizeText;

   CacheSizeFallbackUpdater(CacheSizeTask task, String sizeText) {
       this.task = task;
       this.sizeText = sizeText;
   }
    @Override
    public void run(){
      String s = sizeText;
      // "#.00" drops the integer digit for zero, so formatSize(0) gives ".00B", which becomes
      // "0.00B".
      if(s.startsWith(".00")){
          s = s.replace(".00", "0.00");
      }
      task.activity.clearCacheView.setRightTilte(s);
      // Set on the main thread; SettingActivity allows clearing only once this is true.
      task.activity.cacheSizeReady = true;
    }
}
