/*
 * Keeps the URL and cache key of one image download in a ResultImageData. The background callback
 * copies both from the HTTP proxy, and getUrl and getUri read them back, so these getters reflect
 * the proxy only after onDoInBackgroundProcess has run with a non-null proxy.
 */
package com.elneria.app.module.netwock;

import com.elneria.app.presentation.model.dto.ResultImageData;
import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.base.image.AbstractImageDownloaderDao;
import com.elneria.library.core.thread.impl.HttpActionProxy;

import java.util.HashMap;

public class ImageDownloadDao extends AbstractImageDownloaderDao {

    private ResultImageData mData;

    public String getUrl() {
        return mData.getUrl();
    }

    public String getUri() {
        return mData.getUri();
    }

    public ImageDownloadDao(String token) {
        super(token);
        mData = new ResultImageData();
    }

    @Override
    protected CacheLoad buildCacheLoader() {
        return null;
    }

    @Override
    public void onDoInBackgroundProcess(HttpActionProxy httpActionProxy, HashMap<String, String> hashMap) {
        // A null proxy leaves mData unchanged, so values from an earlier call are kept.
        if (httpActionProxy != null) {
            mData.setUrl(httpActionProxy.getUrl());
            mData.setUri(httpActionProxy.getUrlCacheKey());
        }
    }

    @Override
    public void isCacheData(boolean isCacheData) {
    }

    @Override
    public void isRequestCache(boolean isrequestCache) {
    }
}
