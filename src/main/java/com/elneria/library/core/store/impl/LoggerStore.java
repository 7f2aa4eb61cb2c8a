package com.elneria.library.core.store.impl;

import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.Store;

/**
 * 日志存储: plain UTF-8 text; update appends a line to what is stored (not encrypted).
 */
public class LoggerStore extends Store<String> {

    public LoggerStore(String path, StoreSecurity security) {
        super(path, security);
    }

    @Override
    public synchronized void update(String data, String key) {
        if (data == null || key == null) {
            return;
        }
        if (mSecurity != null || !fileOf(key).isFile()) {
            // Encrypted logs cannot be appended to, so they are rewritten whole.
            String old = load(key);
            save(old == null ? data : old + "\n" + data, key);
            return;
        }
        try {
            writeBytes(key, ("\n" + data).getBytes("UTF-8"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected byte[] encode(String data) throws Exception {
        return data.getBytes("UTF-8");
    }

    @Override
    protected String decode(byte[] bytes) throws Exception {
        return new String(bytes, "UTF-8");
    }
}
