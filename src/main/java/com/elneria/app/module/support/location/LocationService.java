package com.elneria.app.module.support.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client shared by the app (see {@link LocationUtil#getLoaction(Context)}): listeners
 * registered here receive each fix between start() and stop().
 */
public class LocationService {

    private final Object lock = new Object();

    private final LocationClient client;

    private LocationClientOption defaultOption;

    private LocationClientOption option;

    public LocationService(Context context) {
        synchronized (lock) {
            client = new LocationClient(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    /**
     * Adds a receiver of fixes; null is ignored.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    /**
     * Uses the option for the following fixes. A running client is stopped to take it, and must
     * be started again. Null is ignored.
     */
    public boolean setLocationOption(LocationClientOption newOption) {
        if (newOption == null) {
            return false;
        }
        synchronized (lock) {
            if (client.isStarted()) {
                client.stop();
            }
            option = newOption;
            client.setLocOption(newOption);
        }
        return true;
    }

    /**
     * The app's standard request: high accuracy (GPS allowed), Baidu latitude/longitude
     * (bd09ll), with address, location description and nearby places, one fix per start.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        synchronized (lock) {
            if (defaultOption == null) {
                defaultOption = new LocationClientOption();
                defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                defaultOption.setCoorType(Utils.CoorType_BD09LL);
                defaultOption.setScanSpan(0);
                defaultOption.setIsNeedAddress(true);
                defaultOption.setOpenGps(true);
                defaultOption.setIsNeedLocationDescribe(true);
                defaultOption.setIsNeedLocationPoiList(true);
            }
            return defaultOption;
        }
    }

    /**
     * The option last set through setLocationOption, or the default one when none was set.
     */
    public LocationClientOption getOption() {
        synchronized (lock) {
            return option != null ? option : getDefaultLocationClientOption();
        }
    }

    public void start() {
        synchronized (lock) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
