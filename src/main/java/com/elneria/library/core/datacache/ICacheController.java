/*
 * Contract for a key-value cache backed by a Store of O: initCoreStore builds the store from a
 * path and security object, and the other methods read, write and remove entries by key.
 */
package com.elneria.library.core.datacache;

import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.Store;

/**
 * 缓存器接口
 */
public interface ICacheController<O,T extends Store<O>> {

    public T initCoreStore(String path,StoreSecurity security);

    public void saveData(String key,O data);

    public void updataData(String key,O data);

    public O getData(String key);

    public <U>U getData(String key,Class<U> clazz);

    public void deleteData(String key);

    public void clearAllData();

}
