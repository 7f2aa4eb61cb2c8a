// Stand-in for Umeng push's UTrack: keeps the clicks it is told of in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static UTrack instance;
    private final List<a_2> clicked = new ArrayList<a_2>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public synchronized void trackMsgClick(a_2 message) {
        clicked.add(message);
    }

    public synchronized List<a_2> getClickedMessages() {
        return new ArrayList<a_2>(clicked);
    }
}
