/*
 * Enumerates disk cache kinds; each value's string is used as map key, directory name and
 * preference group for that cache.
 */
package com.elneria.library.core.datacache;

/**
 * 硬盘缓存类型
 */
public enum HardCacheType {

    //Json 类型
    JSONTYPE("jsoncache"),
    //日志类型
    LOGGERTYPE("logcache"),
    //异常类型
    EXCEPTIONTYPE("exceptioncaceh");

    private String value;

    HardCacheType(String value) {
        this.value = value;
    }

    public String Value() {
        return value;
    }




}
