/*
 * Fans presenter results out. It is itself a PresenterResultListener, so one reference can be
 * handed to result producers, and each dataResult or errerResult call is forwarded to every
 * listener in its static keyed map. A separate keyed map of Callback objects is told, through
 * notifyCallbacks, whenever a listener is added. Callbacks registered later are not told about
 * listeners added before them.
 */
package com.elneria.app.presentation.presenter.events;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.PresenterResultListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps keyed result listeners and forwards every result to all of them.
 */
public class ResultDispatcher implements PresenterResultListener {

    private static ResultDispatcher instance;
    private static Map<String, PresenterResultListener> listeners = new HashMap<>();
    private static Map<String, Callback> callbacks = new HashMap<>();

    public static ResultDispatcher getInstance(){
        if (instance == null) instance = new ResultDispatcher();
        return instance;
    }

    public void addListener(PresenterResultListener listener, String key){
        if (listener != null && key != null) {
            listeners.put(key, listener);
            // Adding a callback does not trigger this; only a listener registration does,
            // including one that replaces an existing key.
            if (callbacks.size() > 0) notifyCallbacks();
        }
    }

    public void addCallback(Callback callback, String key){
        if (callback != null &&  key != null) callbacks.put(key, callback);
    }

    public void notifyCallbacks(){
        Iterator<Map.Entry<String, Callback>> callbacksEntrySet = callbacks.entrySet().iterator();
        if (callbacksEntrySet.hasNext()) {
            while (callbacksEntrySet.hasNext()) {
                Callback callback = callbacksEntrySet.next().getValue();
                callback.onChanged();
            }
        }
    }

    public boolean hasListener(String listenerKey){
        return listeners.containsKey(listenerKey);
    }

    /**
     * Each listener gets the same result, page and instanceKey, in unspecified HashMap order; with
     * no listeners nothing happens.
     */
    @Override
    public void dataResult(Object result, Page page, int instanceKey) {
        Iterator<Map.Entry<String, PresenterResultListener>> listenersEntrySet = listeners.entrySet().iterator();
        if (listenersEntrySet.hasNext()) {
            while (listenersEntrySet.hasNext()) {
                PresenterResultListener listener = listenersEntrySet.next().getValue();
                listener.dataResult(result, page, instanceKey);
            }
        }
    }

    /**
     * Errors go to every listener, the same way data results do.
     */
    @Override
    public void errerResult(int errorCode, String errMsg) {
        Iterator<Map.Entry<String, PresenterResultListener>> listenersEntrySet = listeners.entrySet().iterator();
        if (listenersEntrySet.hasNext()) {
            while (listenersEntrySet.hasNext()) {
                PresenterResultListener listener = listenersEntrySet.next().getValue();
                listener.errerResult(errorCode, errMsg);
            }
        }
    }
}
