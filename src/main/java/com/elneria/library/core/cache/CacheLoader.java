/*
 * Disk store behind CacheLoad: get() decides freshness and calls read() or remove(), and put()
 * calls write(). Every read, write and removal goes through the shared lock, so one thread never
 * sees another's half-written file. An entry of 5 data bytes takes a file of 8 + 4 + 5 = 17 bytes.
 */
package com.elneria.library.core.cache;

import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.core.security.SecurityUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 硬盘缓存加载器
 * <p>
 * Keeps one file per key in the given directory, named by the MD5 of the key. A file holds the
 * fetch time (8 bytes), the data length (4 bytes) and the data.
 */
public class CacheLoader extends CacheLoad {

    /** One lock for all loaders, since loaders of several DAOs share the directory. */
    private static final Object LOCK = new Object();

    private final File mDir;

    public CacheLoader(File dir) {
        mDir = dir;
    }

    private File fileOf(String key) {
        // A null directory turns the cache off: read returns null, while write and remove do
        // nothing.
        return mDir == null ? null : new File(mDir, SecurityUtils.getMd5(key, "UTF-8"));
    }

    @Override
    protected CacheEntry read(String key) {
        synchronized (LOCK) {
            return readLocked(key);
        }
    }

    private CacheEntry readLocked(String key) {
        File file = fileOf(key);
        // A missing file is an ordinary miss and is not treated as damage.
        if (file == null || !file.isFile()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            long time = in.readLong();
            // The stored length sizes the array, so a file cut short makes readFully throw
            // EOFException, which deletes the file.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return new CacheEntry(data, time);
        } catch (IOException e) {
            // A damaged file is dropped.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    protected void write(String key, CacheEntry entry) {
        synchronized (LOCK) {
            writeLocked(key, entry);
        }
    }

    private void writeLocked(String key, CacheEntry entry) {
        File file = fileOf(key);
        if (file == null) {
            return;
        }
        // The directory is created on the first write; if it cannot be made, the entry is simply
        // not stored.
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            return;
        }
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so rewriting a key replaces the old
            // entry whole.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeLong(entry.time);
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting after a failed write makes the key read as a miss instead of a damaged
            // entry.
            file.delete();
        } finally {
            close(out);
        }
    }

    @Override
    protected void remove(String key) {
        synchronized (LOCK) {
            File file = fileOf(key);
            if (file != null) {
                file.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
