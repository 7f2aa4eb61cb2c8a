// Stand-in for Umeng push's UTrack: takes the clicks it is told of and drops them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UTrack {

    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public void trackMsgClick(a_2 message) {
    }
}
