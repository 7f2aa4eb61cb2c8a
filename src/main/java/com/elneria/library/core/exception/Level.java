package com.elneria.library.core.exception;

/**
 * 异常级别
 */
public enum Level {
    // 未捕获异常, the thread dies
    FATAL
}
