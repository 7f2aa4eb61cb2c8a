/*
 * Fixes a request's method, URL, params and headers at construction and lets another thread abort
 * the sending. The stack hands over its client request through setRequest; abort then aborts that
 * request and does nothing before one arrives. Subclasses supply convertResponse and can override
 * isMultipart and getUploadFileListener, which default to a url-encoded body and no listener.
 */
package com.elneria.library.core.http.impl;

import com.elneria.library.core.http.Request;
import com.elneria.library.core.http.UploadFileListener;

import org.apache.http.client.methods.HttpUriRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类: method, URL, params and headers; subclasses convert the reply.
 */
public abstract class AbstractRequest<T> implements Request<T> {

    private final int mMethod;
    private final String mUrl;
    private final Map<String, Object> mParams;
    private final Map<String, String> mHeaders;
    /**
     * volatile because setRequest runs on the sending thread while abort may run on another, and
     * each must see the latest request.
     */
    private volatile HttpUriRequest mRequest;

    /**
     * A null params map becomes an empty one, since the stacks read it.
     */
    public AbstractRequest(int method, String url, Map<String, Object> params, Map<String, String> headers) {
        mMethod = method;
        mUrl = url;
        mParams = params != null ? params : new HashMap<String, Object>();
        mHeaders = headers;
    }

    /**
     * A GET request.
     */
    public AbstractRequest(String url, Map<String, Object> params, Map<String, String> headers) {
        this(1, url, params, headers);
    }

    public AbstractRequest(String url, Map<String, Object> params) {
        this(1, url, params, null);
    }

    public AbstractRequest(String url) {
        this(1, url, null, null);
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public boolean isMultipart() {
        return false;
    }

    @Override
    public UploadFileListener getUploadFileListener() {
        return null;
    }

    @Override
    public void setRequest(HttpUriRequest request) {
        mRequest = request;
    }

    /**
     * 中断请求: aborts the client request once the stack has sent it.
     */
    public void abort() {
        // Read once into a local, so the null check and the abort act on the same request even if
        // setRequest runs in between.
        HttpUriRequest request = mRequest;
        if (request != null) {
            request.abort();
        }
    }
}
