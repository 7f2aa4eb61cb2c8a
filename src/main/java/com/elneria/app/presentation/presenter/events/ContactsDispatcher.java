/*
 * Forwards contact-list events to ContactsListener instances registered under string keys. Each
 * event kind has two forms: the plain form calls that callback on every listener, while the For
 * form scans the same map and calls only the listener whose key equals the given one. Listeners
 * live in an instance map reached through getInstance, and a new registration under an existing
 * key replaces the old listener. Removing an absent key does nothing.
 */
package com.elneria.app.presentation.presenter.events;

import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;

import java.util.HashMap;
import java.util.Map;

public class ContactsDispatcher {

    private static ContactsDispatcher instance;
    /**
     * Holds no null keys or values, since addListener drops null arguments.
     */
    private Map<String, ContactsListener> listeners = new HashMap<>();

    public static ContactsDispatcher getInstance(){
        if (instance == null) instance = new ContactsDispatcher();
        return instance;
    }

    public void addListener(String listenerKey, ContactsListener listener){
        if (listener != null && listenerKey != null) listeners.put(listenerKey, listener);
    }

    public void removeListener(String listenerKey){
        if (listeners.containsKey(listenerKey)) listeners.remove(listenerKey);
    }

    public boolean hasListener(String listenerKey){
        return listeners.containsKey(listenerKey);
    }

    /**
     * Matching with entry.getKey().equals(listenerKey) calls at most one listener, and a null or
     * unknown key calls none; the whole map is scanned rather than looked up.
     */
    public void notifyFriendContactsLoadedFor(String listenerKey, FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            if (entry.getKey().equals(listenerKey)) entry.getValue().onFriendContactsLoaded(contacts);
        }
    }

    /**
     * Delivery order follows HashMap iteration and is unspecified. A listener that adds or removes
     * entries during this loop makes the iterator throw ConcurrentModificationException.
     */
    public void notifyFriendContactsLoaded(FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            entry.getValue().onFriendContactsLoaded(contacts);
        }
    }

    public void notifyUncertaintyContactsLoadedFor(String listenerKey, UncertaintyContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            if (entry.getKey().equals(listenerKey)) entry.getValue().onUncertaintyContactsLoaded(contacts);
        }
    }

    public void notifyUncertaintyContactsLoaded(UncertaintyContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            entry.getValue().onUncertaintyContactsLoaded(contacts);
        }
    }

    public void notifyFriendContactsChangedFor(String listenerKey, FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            if (entry.getKey().equals(listenerKey)) entry.getValue().onFriendContactsChanged(contacts);
        }
    }

    public void notifyFriendContactsChanged(FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            entry.getValue().onFriendContactsChanged(contacts);
        }
    }

    /**
     * The Removed and Blocked pairs follow the same split between every listener and a single key
     * as the Loaded and Changed methods.
     */
    public void notifyFriendContactsRemoved(FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            entry.getValue().onFriendContactsRemoved(contacts);
        }
    }

    public void notifyFriendContactsRemovedFor(String listenerKey, FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            if (entry.getKey().equals(listenerKey)) entry.getValue().onFriendContactsRemoved(contacts);
        }
    }

    public void notifyFriendContactsBlocked(FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            entry.getValue().onFriendContactsBlocked(contacts);
        }
    }

    public void notifyFriendContactsBlockedFor(String listenerKey, FriendContactsDto contacts){
        for (Map.Entry<String, ContactsListener> entry : listeners.entrySet()){
            if (entry.getKey().equals(listenerKey)) entry.getValue().onFriendContactsBlocked(contacts);
        }
    }
}
