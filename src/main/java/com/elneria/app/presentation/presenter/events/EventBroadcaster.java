/*
 * Delivers any Object event to every EventListener held in a static keyed map. After each
 * registration it fires a Callback, when one was supplied to the getInstance call that created the
 * instance.
 */
package com.elneria.app.presentation.presenter.events;

import java.util.HashMap;
import java.util.Map;

/**
 * inner callback needed for notifying client about new listener
 */
public class EventBroadcaster {

    private static EventBroadcaster instance;
    private static Callback callback;
    private static Map<String, EventListener> listeners = new HashMap<>();

    public interface EventListener {
        void onEvent(Object event);
    }

    public static Map<String, EventListener> getListeners(){
        return listeners;
    }

    /**
     * Each registered listener receives the same event object, in unspecified HashMap order.
     */
    public void broadcast(Object event){
        for (Map.Entry<String, EventListener> entry : listeners.entrySet()){
            EventListener listener = entry.getValue();
            listener.onEvent(event);
        }
    }

    public static EventBroadcaster getInstance(){
        if (instance == null) instance = new EventBroadcaster();
        return instance;
    }

    /**
     * The callback is kept only when this call creates the instance; later calls ignore the
     * argument.
     */
    public static EventBroadcaster getInstance(Callback _callback){
        if (instance == null) {
            instance = new EventBroadcaster();
            callback = _callback;
        }
        return instance;
    }

    /**
     * Stores the pair without null checks; a repeated key replaces the previous listener and still
     * triggers the callback.
     */
    public void addListener(EventListener listener, String listenerKey){
        listeners.put(listenerKey, listener);
        if (callback != null) callback.onChanged();
    }

    public boolean hasListener(String listenerKey){
        return listeners.get(listenerKey) != null;
    }

    public void removeListener(String listenerKey){
        listeners.remove(listenerKey);
    }
}
