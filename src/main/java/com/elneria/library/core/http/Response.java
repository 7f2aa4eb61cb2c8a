/*
 * Holds what a reply was turned into: its HTTP status, its headers and the converted result, each
 * filled in through a setter.
 */
package com.elneria.library.core.http;

import java.util.Map;

/**
 * HTTP 返回: status, headers and the converted result.
 */
public class Response<T> {

    private int mStatus;
    private T mResult;
    private Map<String, String> mHeaders;

    public void setmStatus(int status) {
        mStatus = status;
    }

    public T getResult() {
        return mResult;
    }

    public void setResult(T result) {
        mResult = result;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }
}
