package com.elneria.library.core.cache;

/**
 * 缓存条目: the reply bytes and the time they were fetched.
 */
public class CacheEntry {

    /** 返回的数据 */
    public byte[] data;

    /** 获取时间(毫秒) */
    public long time;

    public CacheEntry(byte[] data, long time) {
        this.data = data;
        this.time = time;
    }
}
