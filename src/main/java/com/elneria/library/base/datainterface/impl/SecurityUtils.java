package com.elneria.library.base.datainterface.impl;

import com.elneria.library.core.security.Base64Decoder;

/**
 * 接口加解密工具
 */
public class SecurityUtils {

    /**
     * MD5 of the UTF-8 bytes, 32 lower-case hex characters.
     */
    public static String getMd5(String value) {
        return com.elneria.library.core.security.SecurityUtils.getMd5(value, "UTF-8");
    }

    /**
     * 解密返回数据: an encoded reply is the Base64 of its UTF-8 text.
     *
     * @throws IllegalArgumentException when the reply is not Base64
     */
    public static String decodeResponse(String response) throws Exception {
        byte[] data = Base64Decoder.decode(response);
        if (data == null) {
            throw new IllegalArgumentException("reply is not encoded");
        }
        return new String(data, "UTF-8");
    }
}
