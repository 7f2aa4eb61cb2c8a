package org.elrivex.mini.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the registered screens that the circle data or its message count changed. One callback
 * per key: registering again under a key replaces the earlier callback.
 */
public class MessageTotalMonitor {

	public interface MessageMonitorCallback {
		void AppOperation(Object event);
	}

	private static MessageTotalMonitor sInstance;

	private final Map<String, MessageMonitorCallback> mCallbacks = new LinkedHashMap<String, MessageMonitorCallback>();

	public static synchronized MessageTotalMonitor getInstance() {
		if (sInstance == null) {
			sInstance = new MessageTotalMonitor();
		}
		return sInstance;
	}

	public synchronized void register(MessageMonitorCallback callback, String key) {
		mCallbacks.put(key, callback);
	}

	public synchronized void unregister(String key) {
		mCallbacks.remove(key);
	}

	/**
	 * Calls every registered callback with event, on the calling thread.
	 */
	public void IssuedMonitor(Object event) {
		List<MessageMonitorCallback> callbacks;
		synchronized (this) {
			callbacks = new ArrayList<MessageMonitorCallback>(mCallbacks.values());
		}
		for (MessageMonitorCallback callback : callbacks) {
			callback.AppOperation(event);
		}
	}
}
