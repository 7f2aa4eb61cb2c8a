package com.elneria.library.core.store;

import com.elneria.library.core.security.SecurityUtils;
import com.elneria.library.core.security.StoreSecurity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储器
 * <p>
 * Keeps one file per key under a directory (file name: MD5 of the key). Subclasses decide how an
 * object becomes bytes; a StoreSecurity, when given, encrypts what is written. Failures are
 * logged and read as "nothing stored".
 */
public abstract class Store<O> {

    protected final File mDir;
    protected final StoreSecurity mSecurity;

    public Store(String path, StoreSecurity security) {
        mDir = new File(path);
        mSecurity = security;
    }

    /**
     * 保存
     */
    public void save(O data, String key) {
        if (data == null || key == null) {
            return;
        }
        try {
            writeBytes(key, encode(data), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新: replaces what is stored under key.
     */
    public void update(O data, String key) {
        save(data, key);
    }

    /**
     * 读取; null when nothing readable is stored under key.
     */
    public O load(String key) {
        byte[] bytes = readBytes(key);
        if (bytes == null) {
            return null;
        }
        try {
            return decode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void delete(String key) {
        if (key != null) {
            fileOf(key).delete();
        }
    }

    public void deleteAll() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    protected abstract byte[] encode(O data) throws Exception;

    protected abstract O decode(byte[] bytes) throws Exception;

    protected File fileOf(String key) {
        return new File(mDir, SecurityUtils.getMd5(key, "UTF-8"));
    }

    /**
     * Reads the (decrypted) bytes stored under key, or null.
     */
    protected synchronized byte[] readBytes(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            byte[] bytes = out.toByteArray();
            return mSecurity != null ? mSecurity.decrypt(bytes) : bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes bytes under key (encrypted when a StoreSecurity was given), or appends them.
     */
    protected synchronized void writeBytes(String key, byte[] bytes, boolean append) throws Exception {
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("cannot create " + mDir);
        }
        byte[] out = mSecurity != null && !append ? mSecurity.encrypt(bytes) : bytes;
        OutputStream os = new FileOutputStream(fileOf(key), append);
        try {
            os.write(out);
        } finally {
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
