/*
 * Main-thread step after a successful size computation: writes the formatted total into the
 * clear-cache row and marks the size ready so clearing is allowed.
 */
package com.elneria.app.presentation.view.activitys.setting;

class CacheSizeUpdater implements Runnable {
   final CacheSizeTask task;
   final String sizeText;

   CacheSizeUpdater(CacheSizeTask task, String sizeText) {
       this.task = task;
       this.sizeText = sizeText;
   }
    @Override
    public void run(){
      String s = sizeText;
      // Only a total of 0 bytes formats as ".00B"; any other size has an integer part of at least
      // 1.
      if(s.startsWith(".00")){
          s = s.replace(".00", "0.00");
      }
      task.activity.clearCacheView.setRightTilte(s);
      task.activity.cacheSizeReady = true;
    }
}
