package org.elrivex.mini.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the registered screens that new messages may be waiting, e.g. after a login. One
 * callback per key: registering again under a key replaces the earlier callback.
 */
public class NewMessageMonitor {

	public interface NewMessageCallback {
		void AppOperation(Object event);
	}

	private static NewMessageMonitor sInstance;

	private final Map<String, NewMessageCallback> mCallbacks = new LinkedHashMap<String, NewMessageCallback>();

	public static synchronized NewMessageMonitor getInstance() {
		if (sInstance == null) {
			sInstance = new NewMessageMonitor();
		}
		return sInstance;
	}

	public synchronized void register(NewMessageCallback callback, String key) {
		mCallbacks.put(key, callback);
	}

	/**
	 * Calls every registered callback with event, on the calling thread.
	 */
	public void IssuedMonitor(Object event) {
		List<NewMessageCallback> callbacks;
		synchronized (this) {
			callbacks = new ArrayList<NewMessageCallback>(mCallbacks.values());
		}
		for (NewMessageCallback callback : callbacks) {
			callback.AppOperation(event);
		}
	}
}
