/*
 * Keeps a process-wide map from tag to LocationListener and forwards location results and errors
 * to those listeners. Events go either to every registered listener or only to the one under a
 * given tag. The instance is created lazily, but the map is static, so every instance shares the
 * same registrations.
 */
package com.elneria.app.module.support.location;

import java.util.HashMap;
import java.util.Map;

public class LocationMonit {
	private static LocationMonit mMonitor;

	/**
	 * Each tag holds one listener, so registering a tag again replaces the earlier listener.
	 */
	private static Map<String, LocationListener> mLocationListener = new HashMap<String, LocationListener>();

	/*
	 * 以单例模式提供
	 */
	public static LocationMonit getInstance() {
		if (LocationMonit.mMonitor == null) {
			LocationMonit.mMonitor = new LocationMonit();
		}

		return LocationMonit.mMonitor;
	}

	/**
	 * The live map is returned, so changes made by the caller affect dispatch.
	 */
	public static Map<String, LocationListener> getLoginStateMap(){
		return mLocationListener;
	}

	public interface LocationListener {
		public void onLocationResult(LocationInfoDto dto);
		public void onError();
	}

	/*
	 * 事件发布者
	 */
	public void IssuedMonitor(LocationInfoDto dto) {
		// Each listener is called in turn, in the map's iteration order.
		for (Map.Entry<String, LocationListener> entry : mLocationListener
				.entrySet()) {
			entry.getValue().onLocationResult(dto);
		}
	}

	/**
	 * An unregistered tag is ignored without error, and so is a tag whose listener is missing.
	 */
	public void IssuedMonitor(String tag, LocationInfoDto dto) {
		// 判断注册是否存在
		if (isRegister(tag)) {
			mLocationListener.get(tag).onLocationResult(dto);
		}
	}
	
	public void IssuedErrerMonitor(String tag) {
		// 判断注册是否存在
		if (isRegister(tag)) {
			mLocationListener.get(tag).onError();
		}
	}
	
	public void IssuedErrerMonitor() {
		for (Map.Entry<String, LocationListener> entry : mLocationListener
				.entrySet()) {
			entry.getValue().onError();
		}
	}

	public void register(String tag,LocationListener listener) {
		// A null tag or a null listener is silently ignored.
		if (listener != null && tag != null) {
			mLocationListener.put(tag, listener);
		}
	}

	public void removeListener(String tag) {
		if(isRegister(tag)){
			mLocationListener.remove(tag);
		}
	}

	public boolean isRegister(String tag){
		LocationListener listener = mLocationListener.get(tag);
		if(listener!=null){
			return true;
		}else{
			return false;
		}
	}
}
