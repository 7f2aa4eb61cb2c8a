package com.elneria.library.base.datainterface.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elneria.library.core.datacache.impl.CacheControllerManager;
import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.impl.HttpClientStack;
import com.elneria.library.core.thread.Task;
import com.elneria.library.core.thread.impl.HttpActionProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * GET 请求数据访问基类
 * <p>
 * Sends the params as the query of a GET. A reply may come from the request cache while it is
 * younger than the configured cache time (Configuration.setCacheTTL), once isRequestCache(true)
 * was called, unless setNoCache() was. With isCacheData(true), the text of a successful first
 * page is also kept in the CacheControllerManager under the key set by setUrlCacheKey, where
 * CacheDataTask reads it back.
 */
public abstract class AbstractGetDao extends AbstractHttpDao<Object> {

    private String mUrlCacheKey;
    private String mTaskKey;
    private final Map<String, Task<HttpActionProxy, Long, Void>> mKeyedTasks =
            new HashMap<String, Task<HttpActionProxy, Long, Void>>();

    public AbstractGetDao(String url) {
        super(url);
    }

    @Override
    protected int getRequestType() {
        return HttpActionProxy.TYPE_GET;
    }

    @Override
    protected HttpStack getHttpStack() {
        return HttpClientStack.getInstance();
    }

    /**
     * 设置缓存key: the URL as written in the code followed by the params as JSON, taken now.
     */
    public void setUrlCacheKey(Map<String, Object> params) {
        mUrlCacheKey = mOriginalUrl + (params == null ? "" : JSON.toJSONString(params));
    }

    @Override
    protected String buildUrlCacheKey(Map<String, Object> params) {
        return mUrlCacheKey != null ? mUrlCacheKey : super.buildUrlCacheKey(params);
    }

    /**
     * 设置任务标识: the next asyncDoAPI files its task under key.
     */
    public void setTaskKey(String key) {
        mTaskKey = key;
    }

    /**
     * Whether the task filed under key is still in progress ("doing"): started and not yet
     * ended, failed or cancelled.
     */
    public boolean isDone(String key) {
        Task<HttpActionProxy, Long, Void> keyed = mKeyedTasks.get(key);
        return keyed != null && keyed.isRunning();
    }

    /**
     * 取消任务: cancels the task filed under key; the listener hears onCancel.
     */
    public void cancelTask(String key) {
        Task<HttpActionProxy, Long, Void> keyed = mKeyedTasks.remove(key);
        if (keyed != null) {
            keyed.cancel(true);
        }
    }

    @Override
    public void asyncDoAPI() {
        super.asyncDoAPI();
        if (mTaskKey != null) {
            mKeyedTasks.put(mTaskKey, task);
        }
    }

    @Override
    protected void afterProcess(HttpActionProxy actionProxy) {
        super.afterProcess(actionProxy);
        if (isCacheData() && mUrlCacheKey != null && mResult != null && mResult.getCode() == 0
                && !TextUtils.isEmpty(content) && isFirstPage(actionProxy)) {
            CacheControllerManager.getInstance().cacheData(actionProxy.getUrlCacheKey(), content);
        }
    }

    private static boolean isFirstPage(HttpActionProxy actionProxy) {
        Object page = actionProxy.getParas().get("page");
        return page == null || "1".equals(page.toString());
    }
}
