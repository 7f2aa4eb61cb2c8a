package com.elneria.library.core.http;

/**
 * 上传进度监听
 */
public interface UploadFileListener {

    /**
     * Called while an upload body is written: bytes written so far and the body's length.
     */
    void onProgress(long written, long total);
}
