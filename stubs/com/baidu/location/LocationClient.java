// Stand-in for Baidu location's LocationClient: start() delivers a BDLocation
// (BDLocation.fromSystemProperties()) to the registered listeners on the main looper; with a scan
// span of 1000 ms or more fixes repeat until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /**
     * The context is stored but never used in this stub, whereas Baidu's client starts its
     * location service with it.
     */
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!isStarted()) return;
            BDLocation location = BDLocation.fromSystemProperties();
            for (BDLocationListener l : listenersCopy()) l.onReceiveLocation(location);
            int span = getLocOption().getScanSpan();
            if (span >= 1000 && isStarted()) handler.postDelayed(this, span);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public synchronized LocationClientOption getLocOption() {
        return option;
    }

    /** Starts locating; the first fix follows. */
    public void start() {
        synchronized (this) {
            if (started) return;
            started = true;
        }
        handler.post(deliver);
    }

    public void stop() {
        synchronized (this) {
            started = false;
        }
        handler.removeCallbacks(deliver);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    private synchronized List<BDLocationListener> listenersCopy() {
        return new ArrayList<BDLocationListener>(listeners);
    }
}
