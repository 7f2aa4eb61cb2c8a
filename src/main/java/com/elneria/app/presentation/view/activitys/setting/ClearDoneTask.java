/*
 * Posted to the main thread after clearing: resets the clear-cache row to "0.00B" and shows a
 * short completion toast.
 */
package com.elneria.app.presentation.view.activitys.setting;

import com.elneria.app.library.utils.ToastUtils;

class ClearDoneTask implements Runnable {
   final SettingActivity activity;

   ClearDoneTask(SettingActivity activity) {
       this.activity = activity;
   }
     @Override
    public void run(){
    String s = "0.00B";
    if(s.startsWith(".00")){
        s = s.replace(".00", "0.00");
    }
    activity.clearCacheView.setRightTilte(s);
      ToastUtils.showShortToast(activity, "清理完成");
    }
}
