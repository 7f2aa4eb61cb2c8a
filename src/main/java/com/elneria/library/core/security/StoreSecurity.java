package com.elneria.library.core.security;

/**
 * 存储加密
 * <p>
 * Optional encryption of what a store writes to disk: stores pass their bytes through
 * encrypt before writing and through decrypt after reading.
 */
public abstract class StoreSecurity {

    public abstract byte[] encrypt(byte[] data) throws Exception;

    public abstract byte[] decrypt(byte[] data) throws Exception;
}
