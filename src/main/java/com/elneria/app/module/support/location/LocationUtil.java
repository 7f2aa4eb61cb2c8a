/*
 * Offers static entry points for location. It creates the shared LocationService once, builds a
 * LocationManager with the default option the first time start or stop is called, and passes
 * listener registration on to LocationMonit. It also reads the last stored location from the local
 * database.
 */
package com.elneria.app.module.support.location;

import android.content.Context;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.application.ZezeApplication;

import java.util.List;

public class LocationUtil {

	private static LocationManager mManager;

	private static LocationService mLocationService;

	/**
	 * The manager is built with type 0, the default client option, on the application context.
	 */
	private static void initLocation() {
		getLoaction(ZezeApplication.getInstance());
		mManager = new LocationManager(ZezeApplication.getInstance());
		mManager.init(0);
	}

	/**
	 * 启动定位，首次调用时初始化
	 */
	public static void startLocation() {
		if (mManager == null) {
			initLocation();
		}
		mManager.startLocation();
	}
	
	public static void stopLocation() {
		// Stopping before any start still builds the manager, so the service is created and then
		// stopped.
		if (mManager == null) {
			initLocation();
		}
		mManager.stopLocation();
	}

	public static void registerListener(String tag,LocationMonit.LocationListener listener) {
		LocationMonit.getInstance().register(tag, listener);
	}
	
	public static void removeListener(String tag) {
		LocationMonit.getInstance().removeListener(tag);
	}

	/**
	 * The service is created once with the first context passed, and later contexts are ignored.
	 */
	public static LocationService getLoaction(Context context) {
		if (mLocationService == null) {
			mLocationService = new LocationService(context);
		}
		return mLocationService;
	}
	
	public static LocationInfoDto getLocationData(){
		ZEZEDatabaseProvider mDatabaseProvider = AppInitializer.getDatabaseProvider();
		
		List<LocationInfoDto> list = mDatabaseProvider.queryAll(LocationInfoDto.class);
		
		if(list!=null&&list.size()>0){

            // When the table has any rows, the record with key 0 is returned. An empty table gives
            // null.
            return (LocationInfoDto) mDatabaseProvider.query(LocationInfoDto.class, 0);
		}
		
		return null;
	}
	
}
