package com.elneria.library.core.thread.impl;

import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.core.cache.CacheEntry;
import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.HttpUtil;
import com.elneria.library.core.http.Response;
import com.elneria.library.core.http.impl.ByteRequest;
import com.elneria.library.core.http.impl.HttpClientStack;
import com.elneria.library.core.thread.IResultProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求代理
 * <p>
 * Holds what one request needs (type, URL, params, cache loader and key, processor), fetches the
 * reply, from the cache when a GET may use a fresh entry, else through the HTTP stack, and
 * hands it to the processor on the worker thread.
 */
public class HttpActionProxy {

    /** GET */
    public static final int TYPE_GET = 1;
    /** POST */
    public static final int TYPE_POST = 2;

    private long mCacheTTL;
    private CacheLoad mLoader;
    private Map<String, Object> mParas;
    private IResultProcessor mProcessor;
    private int mRequestType = TYPE_GET;
    private HttpStack mHttpStack;
    private String mUrl;
    private String mUrlCacheKey;
    private volatile CacheEntry mCacheEntry;
    private volatile boolean mFromNetwork;
    private volatile ByteRequest mRequest;
    private HashMap<String, String> mHolder = new HashMap<String, String>();

    public void setCacheTTL(long cacheTTL) {
        mCacheTTL = cacheTTL;
    }

    public void setLoader(CacheLoad loader) {
        mLoader = loader;
    }

    public void setParas(Map<String, Object> paras) {
        mParas = paras;
    }

    public Map<String, Object> getParas() {
        return mParas != null ? mParas : new HashMap<String, Object>();
    }

    public void setProcessor(IResultProcessor processor) {
        mProcessor = processor;
    }

    /**
     * 1 = GET, 2 = POST
     */
    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }

    /**
     * The stack that sends the request; HttpClientStack when none is set.
     */
    public void setHttpStack(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrlCacheKey(String urlCacheKey) {
        mUrlCacheKey = urlCacheKey;
    }

    public String getUrlCacheKey() {
        return mUrlCacheKey;
    }

    /**
     * The reply of the last fetch (data read from the network or the cache).
     */
    public CacheEntry getCacheEntry() {
        return mCacheEntry;
    }

    /**
     * 获取数据: a GET reads a cache entry younger than the cache TTL when there is one; otherwise
     * the request is sent. The reply headers "code" and "errmsg", when present, fill the holder
     * given to the processor.
     */
    public void fetch() throws Exception {
        mCacheEntry = null;
        mFromNetwork = false;
        mHolder = new HashMap<String, String>();
        boolean get = mRequestType == TYPE_GET;
        String key = mUrlCacheKey != null ? mUrlCacheKey : mUrl;
        if (get && mLoader != null) {
            CacheEntry cached = mLoader.get(key, mCacheTTL);
            if (cached != null) {
                mCacheEntry = cached;
                return;
            }
        }
        Map<String, Object> params = mParas != null ? new HashMap<String, Object>(mParas)
                : new HashMap<String, Object>();
        ByteRequest request = new ByteRequest(mRequestType, mUrl, params, null);
        mRequest = request;
        HttpStack stack = mHttpStack != null ? mHttpStack : HttpClientStack.getInstance();
        Response<byte[]> response = stack.performRequest(request);
        byte[] data = response.getResult() != null ? response.getResult() : new byte[0];
        Map<String, String> headers = response.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String name = header.getKey().toLowerCase();
                if (name.equals("content-encoding") && header.getValue().toLowerCase().contains("gzip")) {
                    data = HttpUtil.decompress(data);
                } else if (name.equals("code") || name.equals("errmsg")) {
                    mHolder.put(name, header.getValue());
                }
            }
        }
        mCacheEntry = new CacheEntry(data, System.currentTimeMillis());
        mFromNetwork = true;
    }

    /**
     * 存入请求缓存: stores a GET reply fetched from the network, for callers that found it good.
     */
    public void saveToCache() {
        if (mFromNetwork && mRequestType == TYPE_GET && mLoader != null && mCacheEntry != null) {
            mLoader.put(mUrlCacheKey != null ? mUrlCacheKey : mUrl, mCacheEntry);
        }
    }

    /**
     * Hands the fetched reply to the processor.
     */
    public void process() {
        if (mProcessor != null) {
            mProcessor.onDoInBackgroundProcess(this, mHolder);
        }
    }

    /**
     * 中断正在发送的请求
     */
    public void abort() {
        ByteRequest request = mRequest;
        if (request != null) {
            request.abort();
        }
    }
}
