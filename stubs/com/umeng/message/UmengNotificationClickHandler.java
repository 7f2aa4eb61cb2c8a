// Stand-in for Umeng push's UmengNotificationClickHandler: the hook the app overrides for a click on a
// message whose click action is custom (no notification of this stand-in is clicked).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, a_2 message) {
    }
}
