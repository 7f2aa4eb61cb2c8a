package com.elneria.library.core.store.impl;

import com.alibaba.fastjson.JSON;
import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.Store;

/**
 * JSON 存储: objects are kept as their fastjson text.
 */
public class JsonStore extends Store<Object> {

    public JsonStore(String path, StoreSecurity security) {
        super(path, security);
    }

    /**
     * Reads the entry under key as clazz; a String saved here comes back as that String when
     * read as Object.class. Null when nothing readable is stored.
     */
    public <U> U load(Class<U> clazz, String key) {
        byte[] bytes = readBytes(key);
        if (bytes == null) {
            return null;
        }
        try {
            return JSON.parseObject(new String(bytes, "UTF-8"), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected byte[] encode(Object data) throws Exception {
        return JSON.toJSONString(data).getBytes("UTF-8");
    }

    @Override
    protected Object decode(byte[] bytes) throws Exception {
        return JSON.parse(new String(bytes, "UTF-8"));
    }
}
