/*
 * Cache controller for String entries whose store is a LoggerStore built from the given path and
 * security; all other behaviour comes from ACacheController.
 */
package com.elneria.library.core.datacache.impl;

import com.elneria.library.core.datacache.ACacheController;
import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.impl.LoggerStore;

public class CacheLogerController extends ACacheController<String, LoggerStore> {

    public CacheLogerController(String path, StoreSecurity security) {
        super(path, security);
    }

    @Override
    public LoggerStore initCoreStore(String path, StoreSecurity security) {
        return new LoggerStore(path, security);
    }
}
