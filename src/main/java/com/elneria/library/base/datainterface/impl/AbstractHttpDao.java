package com.elneria.library.base.datainterface.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.security.Base64Decoder;
import com.elneria.library.core.thread.IResultProcessor;
import com.elneria.library.core.thread.Task;
import com.elneria.library.core.thread.TaskListener;
import com.elneria.library.core.thread.impl.HttpActionProxy;
import com.elneria.library.core.thread.impl.HttpActionTask;
import com.elneria.library.core.utils.ApiEndpoint;
import com.elneria.library.core.utils.URLParamsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口数据访问基类
 * <p>
 * What the GET, POST and image POST DAOs share: the params, the request through an
 * {@link HttpActionProxy} on an {@link HttpActionTask}, the reply handed to
 * onDoInBackgroundProcess on the worker thread, and the listener told on the main thread:
 * onPrepare, then onComplete(SUCCESS) when mResult's code is 0, else onError(mResult). Failures
 * become -900007 (timeout), -900009 (no network) or -900008 (other).
 * <p>
 * The URL given to the constructor goes through {@link ApiEndpoint#resolve} once, so the
 * system property api.root can point every request at another server.
 */
public abstract class AbstractHttpDao<T> implements IDao<T>, IResultProcessor {

    private Map<String, Object> mParamsMap;
    private boolean mAddVerifyKey = false;
    private boolean mNeedDecodeResponse;
    private boolean mRequestCache = false;
    private boolean mCacheData;
    private long mCacheTTL;
    // 重发次数
    private int retryCount = 0;
    private int mRetryCountSetting = 0;
    protected CacheLoad mCacheLoader;
    protected BaseLoadListener loadListener;
    protected Result mResult;
    /** 请求地址 (after ApiEndpoint.resolve) */
    protected String URL;
    /** 代码中的原始地址 */
    protected final String mOriginalUrl;
    /** 解码后的返回内容 */
    protected String content;
    /** 当前任务 */
    protected Task<HttpActionProxy, Long, Void> task;

    public AbstractHttpDao(String url) {
        mOriginalUrl = url;
        URL = ApiEndpoint.resolve(url);
        mCacheTTL = Configuration.getConfiguration().getCacheTTL();
    }

    /**
     * 1 = GET, 2 = POST
     */
    protected abstract int getRequestType();

    /**
     * The stack the request is sent through.
     */
    protected abstract HttpStack getHttpStack();

    /**
     * The key of the reply in the request cache.
     */
    protected String buildUrlCacheKey(Map<String, Object> params) {
        return params == null || params.isEmpty() ? URL : URL + JSON.toJSONString(params);
    }

    /**
     * Runs on the worker thread after onDoInBackgroundProcess: a reply that gave code 0 goes
     * into the request cache (GET only).
     */
    protected void afterProcess(HttpActionProxy actionProxy) {
        if (mResult != null && mResult.getCode() == 0) {
            actionProxy.saveToCache();
        }
        // The server's message of a refused request, when the reply carries one.
        if (mResult != null && mResult.getCode() != 0 && TextUtils.isEmpty(mResult.getErrmsg())
                && !TextUtils.isEmpty(content)) {
            try {
                Object parsed = JSON.parse(content);
                if (parsed instanceof JSONObject) {
                    String msg = ((JSONObject) parsed).getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        mResult.setErrmsg(msg);
                    }
                }
            } catch (Exception e) {
                // not JSON: no message to take
            }
        }
    }

    @Override
    public void asyncDoAPI() {
        verifyKey();
        content = null;
        mResult = new Result();
        HttpActionProxy actionProxy = new HttpActionProxy();
        actionProxy.setLoader(mCacheLoader);
        actionProxy.setCacheTTL(mRequestCache ? mCacheTTL : 0);
        // A copy, so params put while the request runs wait for the next one.
        Map<String, Object> params = mParamsMap == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(mParamsMap);
        actionProxy.setParas(params);
        actionProxy.setProcessor(new ProcessorImpl());
        actionProxy.setRequestType(getRequestType());
        actionProxy.setHttpStack(getHttpStack());
        actionProxy.setUrl(URL);
        actionProxy.setUrlCacheKey(buildUrlCacheKey(params));
        task = new HttpActionTask();
        task.setTaskListener(new TaskListenerImpl());
        task.execute(actionProxy);
    }

    @Override
    public void setCacheTTL(long ttl) {
        mCacheTTL = ttl;
    }

    @Override
    public void registerListener(BaseLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void unRegisterListener(BaseLoadListener listener) {
        loadListener = null;
    }

    /**
     * 添加参数
     */
    public void putParams(String key, String value) {
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, Object>();
        }
        mParamsMap.put(key, value);
    }

    /**
     * 添加全部参数
     */
    public void putAllParams(Map<String, Object> map) {
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, Object>();
        }
        if (map != null) {
            mParamsMap.putAll(map);
        }
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        mRetryCountSetting = retryCount;
    }

    /**
     * 是否使用key验证 (off by default: "key" is also a search parameter of several calls).
     */
    @Override
    public void needVerifyKey(boolean flag) {
        mAddVerifyKey = flag;
    }

    @Override
    public void taskCancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public void setNoCache() {
        if (mCacheLoader != null) {
            mCacheLoader.setNoCache();
        }
    }

    /**
     * 不从缓存加载数据 (cache time 0); false goes back to the configured time.
     */
    @Override
    public void isDontLoadFromCache(boolean value) {
        mCacheTTL = value ? 0 : Configuration.getConfiguration().getCacheTTL();
    }

    @Override
    public void needDecodeResponse(boolean flag) {
        mNeedDecodeResponse = flag;
    }

    @Override
    public String decodeResponse(byte[] json) throws Throwable {
        return mNeedDecodeResponse ? SecurityUtils.decodeResponse(new String(json, "UTF-8"))
                : new String(json, "UTF-8");
    }

    /**
     * 是否优先读取请求缓存 (GET only; off by default, entries live for the cache TTL)
     */
    @Override
    public void isRequestCache(boolean isRequestCache) {
        mRequestCache = isRequestCache;
    }

    /**
     * 是否把第一页的返回内容存入数据缓存 (see AbstractGetDao)
     */
    @Override
    public void isCacheData(boolean isCacheData) {
        mCacheData = isCacheData;
    }

    protected boolean isCacheData() {
        return mCacheData;
    }

    /**
     * 添加key验证参数
     */
    private void verifyKey() {
        if (mAddVerifyKey && mParamsMap != null && mParamsMap.size() != 0) {
            mParamsMap.put("key", URLParamsUtils.initGeneralKey(URL, mParamsMap));
        }
    }

    /**
     * 是否服务器数据错误: reads "code" and "errmsg" (Base64 or plain) from the holder into a
     * new mResult; true when the code is not 0.
     */
    protected boolean isServerDataError(HashMap<String, String> result) {
        boolean isError = false;
        if (result != null) {
            String code = result.get("code");
            String errmsg = result.get("errmsg");
            mResult = new Result();
            if (!TextUtils.isEmpty(code)) {
                try {
                    mResult.setCode(Integer.valueOf(code.trim()));
                } catch (NumberFormatException e) {
                    mResult.setCode(100092);
                }
            }
            byte[] data = Base64Decoder.decode(errmsg);
            if (data != null) {
                try {
                    errmsg = new String(data, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mResult.setErrmsg(errmsg);
            isError = mResult.getCode() != 0;
        }
        return isError;
    }

    protected void _onTaskBegin() {
        if (loadListener != null) {
            loadListener.onPrepare();
        }
    }

    protected void _onTaskEnd() {
        retryCount = mRetryCountSetting;
        if (loadListener != null) {
            if (mResult != null && mResult.getCode() != 0) {
                loadListener.onError(mResult);
            } else {
                loadListener.onComplete(ResultType.SUCCESS);
            }
        }
    }

    protected void _onTaskCancelled() {
        retryCount = mRetryCountSetting;
        if (loadListener != null) {
            loadListener.onCancel();
        }
    }

    /**
     * 任务失败: retries while retries are left, then reports the failure's code.
     */
    protected void _onTaskFailed(Task.TaskFailed taskFailed) {
        if (retryCount > 0) {
            retryCount--;
            asyncDoAPI();
            return;
        }
        retryCount = mRetryCountSetting;
        if (mResult == null) {
            mResult = new Result();
        }
        switch (taskFailed) {
            case HTTPTIMEOUT:
                // 连接超时
                mResult.setCode(-900007);
                break;
            case NONENETWORK:
                // 无网络
                mResult.setCode(-900009);
                break;
            default:
                // 服务器错误
                mResult.setCode(-900008);
                break;
        }
        if (loadListener != null) {
            loadListener.onError(mResult);
        }
    }

    protected void _onProgress(Long count, Long total) {
        if (loadListener != null) {
            loadListener.onProgress(count, total);
        }
    }

    /**
     * 获取缓存策略加载器
     */
    protected abstract CacheLoad buildCacheLoader();

    private class ProcessorImpl implements IResultProcessor {

        @Override
        public void onDoInBackgroundProcess(HttpActionProxy actionProxy, HashMap<String, String> holder) {
            AbstractHttpDao.this.onDoInBackgroundProcess(actionProxy, holder);
            afterProcess(actionProxy);
        }
    }

    private class TaskListenerImpl implements TaskListener<Long, Void> {

        @Override
        public void onTaskBegin() {
            _onTaskBegin();
        }

        @Override
        public void onTaskCancelled() {
            _onTaskCancelled();
        }

        @Override
        public void onTaskFailed(Task.TaskFailed taskFailed) {
            _onTaskFailed(taskFailed);
        }

        @Override
        public void onTaskEnd(Void result) {
            _onTaskEnd();
        }

        @Override
        public void onProgressUpdate(Long... values) {
            if (values != null && values.length >= 2) {
                _onProgress(values[0], values[1]);
            }
        }
    }
}
