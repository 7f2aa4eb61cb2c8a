/*
 * Converts objects to bytes and back for Store through Java serialization, working only on
 * in-memory arrays; every failure propagates to the caller as an exception.
 */
package com.elneria.library.core.store.impl;

import com.elneria.library.core.security.StoreSecurity;
import com.elneria.library.core.store.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 序列化存储: objects (which must be Serializable) are kept through Java serialization.
 */
public class SerializeStore extends Store<Object> {

    public SerializeStore(String path, StoreSecurity security) {
        super(path, security);
    }

    @Override
    protected byte[] encode(Object data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(data);
        } finally {
            out.close();
        }
        // The array is taken only after close, which flushes the stream's buffered block data;
        // read before that, it could lack the object's tail.
        return bytes.toByteArray();
    }

    @Override
    protected Object decode(byte[] bytes) throws Exception {
        // The constructor reads the stream header at once, so an empty or non-serialized array
        // fails here.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
