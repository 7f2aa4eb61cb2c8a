package com.elneria.library.base.datainterface;

import android.util.Log;

import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 数据加载监听
 * <p>
 * Base listener of a DAO request. The DAO calls these on the main thread; subclasses override
 * what they need and call super, which only traces the event.
 */
public class BaseLoadListener {

    private static final String TAG = "BaseLoadListener";

    /**
     * 请求开始
     */
    public void onPrepare() {
        Log.d(TAG, "prepare " + getClass().getName());
    }

    /**
     * 请求成功
     */
    public void onComplete(IDao.ResultType resultType) {
        Log.d(TAG, "complete " + getClass().getName() + " " + resultType);
    }

    /**
     * 请求失败
     */
    public void onError(Result result) {
        Log.d(TAG, "error " + getClass().getName() + " "
                + (result != null ? result.getCode() + " " + result.getErrmsg() : "null"));
    }

    /**
     * 请求取消
     */
    public void onCancel() {
        Log.d(TAG, "cancel " + getClass().getName());
    }

    /**
     * 下载进度
     */
    public void onProgress(long count, long total) {
        Log.v(TAG, "progress " + getClass().getName() + " " + count + "/" + total);
    }
}
