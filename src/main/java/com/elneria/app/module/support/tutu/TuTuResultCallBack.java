/*
 * Single-method callback through which the photo components hand back a result value.
 */
package com.elneria.app.module.support.tutu;

public interface TuTuResultCallBack<T> {
    public void onResultCallback(T t);
}
