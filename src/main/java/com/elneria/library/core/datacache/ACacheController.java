/*
 * Supplies shared cache-controller behaviour: the constructor asks the subclass's initCoreStore
 * for a Store, and each operation forwards to it by key. initCoreStore runs inside this
 * constructor, before subclass field initialisers. If the store is null, writes are skipped and
 * reads return null. The typed getData returns null unless overridden.
 */
package com.elneria.library.core.datacache;

import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.Store;

public abstract class ACacheController<O,T extends Store<O>> implements ICacheController<O,T>{

    protected T mStore = null;

    public ACacheController(String path,StoreSecurity security){
        mStore = initCoreStore(path,security);
    }

    @Override
    public void saveData(String key,O data) {
        if (mStore != null){
            mStore.save(data,key);
        }
    }

    @Override
    public void updataData(String key,O data) {
        if (mStore != null){
            mStore.update(data,key);
        }
    }

    @Override
    public O getData(String key) {
        return mStore != null ? mStore.load(key) : null;
    }

    @Override
    public <U> U getData(String key, Class<U> clazz) {
        return null;
    }

    @Override
    public void deleteData(String key) {
        if (mStore != null){
            mStore.delete(key);
        }
    }

    @Override
    public void clearAllData() {
        if (mStore != null){
            mStore.deleteAll();
        }
    }
}
