/*
 * Lazily created singleton that fronts a single ICacheController, forwarding cache reads and
 * writes by key. It also keeps per-key expiry times in the "datacache" preference group through
 * Configuration. A controller must be installed with initCoreCaccheController; until then writes
 * are ignored and reads return null. Reads do not check expiry, so callers test isExpire
 * themselves before trusting getCacheData.
 */
package com.elneria.library.core.datacache.impl;

import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.datacache.ICacheController;
import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.Store;

/**
 *  缓存器管理器
 */
public class CacheControllerManager {

    private static CacheControllerManager INSTANCE = null;

    public static synchronized CacheControllerManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CacheControllerManager();
        }
        return INSTANCE;
    }

    private final String SPDATACACHE = "datacache";

    /**
     * Raw type, so data passes as Object without generic checks; passing null to
     * initCoreCaccheController keeps the current controller.
     */
    private ICacheController mController = null;

    private CacheControllerManager() {
    }


    /**
     * 初始化 底层核心缓存器
     *
     * @param controller
     * @param <O>
     */
    public <O, T extends Store<O>> void initCoreCaccheController(ICacheController<O, T> controller) {
        if (controller != null) {
            mController = controller;
        }
    }

    public void initCoreCaccheController(String path, StoreSecurity security) {
        // Overload that installs a JSON-backed controller, replacing any previous one.
        initCoreCaccheController(new CacheJsonController(path, security));
    }

    /**
     * 缓存数据
     *
     * @param key
     * @param data
     */
    public void cacheData(String key, Object data) {
        if (mController != null) {
            mController.saveData(key, data);
        }
    }

    /**
     * 获取缓存数据
     *
     * @param key
     * @return
     */
    public Object getCacheData(String key) {
        return mController != null ? mController.getData(key) : null;
    }

    /**
     * 获取缓存数据
     *
     * @param key
     * @return
     */
    public <U> U getCacheData(String key, Class<U> clazz) {
        return mController != null ? (U) mController.getData(key, clazz) : null;
    }

    /**
     * 删除缓存
     *
     * @param key
     */
    public void deleteCache(String key) {
        if (mController != null) {
            mController.deleteData(key);
        }
    }

    /**
     * 清空缓存
     */
    public void clearAllCache() {
        if (mController != null) {
            mController.clearAllData();
        }
    }


    /**
     * 设置缓存 过期时间
     *
     * @param key
     * @param mills
     */
    public void setCacheTTlTime(String key, long mills) {
        // mills is compared with System.currentTimeMillis in isExpire, so it is an absolute epoch
        // time, not a duration: storing now plus 60000 keeps the key fresh for one minute.
        try {
            Configuration.getConfiguration().savePreference(SPDATACACHE, key, mills);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCacheTTLTime(String key) {
        return Configuration.getConfiguration().getPreference(SPDATACACHE, key, 0l);
    }

    /**
     * 是否过期
     *
     * @param key
     * @return
     */
    public boolean isExpire(String key) {
        // A key with no stored time reads as 0 and is therefore reported expired.
        return getCacheTTLTime(key) <= System.currentTimeMillis();
    }
}
