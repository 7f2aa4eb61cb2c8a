package com.elneria.library.core.http;

/**
 * HTTP 请求错误: code -8001 (bad HTTP status), -8002 (method not supported) or -8003 (no
 * reply), with the HTTP status (-1 when there is none).
 */
public class HttpError extends Exception {

    private final int mCode;
    private final int mStatus;

    public HttpError(int code, int status) {
        super("http error " + code + " (status " + status + ")");
        mCode = code;
        mStatus = status;
    }

    public int getCode() {
        return mCode;
    }

    public int getStatus() {
        return mStatus;
    }
}
