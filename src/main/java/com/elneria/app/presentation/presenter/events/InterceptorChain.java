/*
 * Holds keyed Interceptor instances in a static map, plus a static allowed flag that gates
 * runInterceptors. A run passes the data to each interceptor in HashMap order. The value returned
 * by the last one visited becomes the new flag and overwrites earlier results. Adding an
 * interceptor notifies the Callback given to the creating getInstance call.
 */
package com.elneria.app.presentation.presenter.events;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keyed interceptors that each accept an Object; running the chain passes
 * the data to every interceptor while the last result allows further runs.
 */
public class InterceptorChain {

    private static InterceptorChain instance;
    private static Callback callback;
    private static Map<String, Interceptor> interceptors = new HashMap<>();
    /**
     * Starts true so the first run goes ahead.
     */
    private static boolean allowed = true;
    
    public interface Interceptor {
        boolean accept(Object data);
    }

    public static Map<String, Interceptor> getInterceptors(){
        return interceptors;
    }

    public synchronized void runInterceptors(Object data){
        if (allowed) {
            Iterator<Map.Entry<String, Interceptor>> iterator = interceptors.entrySet().iterator();
            // Cleared before the loop, so with an empty map the flag stays false and later runs
            // are skipped; two interceptors returning false then true leave it true.
            allowed = false;
            while (iterator.hasNext()) {
                Interceptor interceptor = iterator.next().getValue();
                allowed = interceptor.accept(data);
            }
        }
    }

    public static InterceptorChain getInstance(){
        if (instance == null) instance = new InterceptorChain();
        return instance;
    }

    public static InterceptorChain getInstance(Callback callback){
        if (instance == null) {
            instance = new InterceptorChain();
            InterceptorChain.callback = callback;
        }
        return instance;
    }

    public void addInterceptor(Interceptor interceptor, String key){
        interceptors.put(key, interceptor);
        if (callback != null) callback.onChanged();
    }

    public boolean hasInterceptor(String key){
        return interceptors.get(key) != null;
    }

    public void removeInterceptor(String key){
        interceptors.remove(key);
    }
}
