/*
 * Cache controller over a JsonStore: untyped reads load as Object and return an empty string for a
 * missing value or a null store. Typed reads pass the class to the store, and updataData does
 * nothing.
 */
package com.elneria.library.core.datacache.impl;

import com.elneria.library.core.datacache.ACacheController;
import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.impl.JsonStore;

public class CacheJsonController extends ACacheController<Object, JsonStore> {

    public CacheJsonController(String path, StoreSecurity security) {
        super(path, security);
    }

    @Override
    public JsonStore initCoreStore(String path, StoreSecurity security) {
        return new JsonStore(path, security);
    }

    @Override
    public void updataData(String key, Object data) {
    }


    @Override
    public Object getData(String key) {
        Object object = "";
        if (mStore != null) {
            object = mStore.load(Object.class, key);
        }
        // This override never returns null to callers.
        return object == null ? "" : object;
    }

    public <U> U getData(String key, Class<U> clazz) {
        return mStore != null ? mStore.load(clazz, key) : null;
    }

}
