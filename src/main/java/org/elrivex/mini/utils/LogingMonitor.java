package org.elrivex.mini.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the registered screens that the user logged out. One callback per key: registering
 * again under a key replaces the earlier callback.
 */
public class LogingMonitor {

	public interface LogoutMonitorCallback {
		/**
		 * Returns true when the callback is done with and may be dropped.
		 */
		boolean AppOperation(Object event);
	}

	private static LogingMonitor sInstance;

	private final Map<String, LogoutMonitorCallback> mCallbacks = new LinkedHashMap<String, LogoutMonitorCallback>();

	public static synchronized LogingMonitor getInstance() {
		if (sInstance == null) {
			sInstance = new LogingMonitor();
		}
		return sInstance;
	}

	public synchronized void register(LogoutMonitorCallback callback, String key) {
		mCallbacks.put(key, callback);
	}

	public synchronized void unregister(String key) {
		mCallbacks.remove(key);
	}

	/**
	 * Calls every registered callback with event, on the calling thread, and drops those that
	 * return true.
	 */
	public void IssuedMonitor(Object event) {
		List<Map.Entry<String, LogoutMonitorCallback>> entries;
		synchronized (this) {
			entries = new ArrayList<Map.Entry<String, LogoutMonitorCallback>>(mCallbacks.entrySet());
		}
		for (Map.Entry<String, LogoutMonitorCallback> entry : entries) {
			LogoutMonitorCallback callback = entry.getValue();
			if (callback.AppOperation(event)) {
				synchronized (this) {
					if (mCallbacks.get(entry.getKey()) == callback) {
						mCallbacks.remove(entry.getKey());
					}
				}
			}
		}
	}
}
