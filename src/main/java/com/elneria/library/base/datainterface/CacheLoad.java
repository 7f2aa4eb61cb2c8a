package com.elneria.library.base.datainterface;

import com.elneria.library.core.cache.CacheEntry;

/**
 * 缓存策略
 * <p>
 * Decides whether a reply may be read from and written to a cache. After setNoCache() the cache
 * is neither read nor written.
 */
public abstract class CacheLoad {

    private volatile boolean mNoCache;

    /**
     * 不使用缓存
     */
    public void setNoCache() {
        mNoCache = true;
    }

    /**
     * Returns the entry stored under key when it is younger than ttl milliseconds, else null.
     * A ttl of 0 or less, or setNoCache(), never returns an entry.
     */
    public CacheEntry get(String key, long ttl) {
        if (mNoCache || ttl <= 0 || key == null) {
            return null;
        }
        CacheEntry entry = read(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() - entry.time > ttl) {
            remove(key);
            return null;
        }
        return entry;
    }

    /**
     * Stores the entry under key unless setNoCache() was called.
     */
    public void put(String key, CacheEntry entry) {
        if (!mNoCache && key != null && entry != null && entry.data != null) {
            write(key, entry);
        }
    }

    protected abstract CacheEntry read(String key);

    protected abstract void write(String key, CacheEntry entry);

    protected abstract void remove(String key);
}
