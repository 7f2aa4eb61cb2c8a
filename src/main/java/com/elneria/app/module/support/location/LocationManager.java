/*
 * Wraps the shared LocationService with a LocationReceiver as its listener and chooses which
 * location option it uses. init must run before startLocation or stopLocation.
 */
package com.elneria.app.module.support.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;

public class LocationManager {

	private LocationService locationService;
	private BDLocationListener mListener = new LocationReceiver(this);
	private Context mContext;

	public LocationManager(Context context) {
		this.mContext = context;
	}

	/**
	 * A type of 0 selects the default client option and 1 selects the service's other option. Any
	 * other value leaves the option unchanged.
	 */
	public void init(int type) {
		locationService = LocationUtil.getLoaction(mContext);
		locationService.registerListener(mListener);// 注册监听
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
	}

	public void startLocation() {
		locationService.start();
	}

	public void stopLocation() {
		locationService.stop();
	}
}
