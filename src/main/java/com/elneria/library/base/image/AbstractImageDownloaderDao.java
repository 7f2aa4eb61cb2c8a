/*
 * Downloads a bitmap asynchronously by handing a reused HttpActionProxy to a new
 * BitmapDownloadTask on each asyncDoAPI call. The proxy carries the URL, the request params,
 * mCacheLoader as its loader and this object as its response processor. Callers set params, retry
 * count and the cache and key options before starting. The task's callbacks reach the _onTask
 * methods through the inner TaskListenerImpl, which turn them into BaseLoadListener calls carrying
 * mResult. A failure reruns asyncDoAPI while retryCount lasts, and every ending path restores
 * retryCount from mRetryCountSetting.
 */
package com.elneria.library.base.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.SecurityUtils;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.security.Base64Decoder;
import com.elneria.library.core.thread.IResultProcessor;
import com.elneria.library.core.thread.Task;
import com.elneria.library.core.thread.TaskListener;
import com.elneria.library.core.thread.impl.BitmapDownloadTask;
import com.elneria.library.core.thread.impl.HttpActionProxy;
import com.elneria.library.core.utils.URLParamsUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractImageDownloaderDao<T> implements IDao<T>, IResultProcessor {

    /**
     * Created lazily by the put methods and null until one is called. While it is empty, verifyKey
     * adds nothing and the cache key is the bare URL. The "key" entry written by verifyKey stays
     * in this map, so later calls, retries included, see it among the params.
     */
    private Map<String, Object>  mParamsMap;
    private boolean              mAddVerifyKey            = true;
    private boolean              mNeedDecodeResponse;
    protected CacheLoad          mCacheLoader;
    protected BaseLoadListener   loadListener;
    protected com.elneria.library.base.datainterface.impl.support.Result mResult;
    // 重发次数
    private int                 retryCount         = 0;
    /**
     * Holds the configured retry count, while retryCount counts down during failures and is
     * restored from this value.
     */
    private int                 mRetryCountSetting = 0;
    protected String            URL;
    protected String            content;
    /**
     * 异步加载器
     */
    protected Task<HttpActionProxy, Long, Bitmap> task;
    /**
     * 异步加载器 的参数
     */
    protected HttpActionProxy proxy;

    /**
     * 初始化参数
     */
    public AbstractImageDownloaderDao(String url) {
        URL = url;
        proxy = new HttpActionProxy();
        // The default TTL comes from the global configuration. setCacheTTL and isDontLoadFromCache(true)
        // overwrite it on the same proxy, which every call reuses.
        proxy.setCacheTTL(Configuration.getConfiguration().getCacheTTL());
    }

    @Override
    public void asyncDoAPI(){
        // Runs before the params reach the proxy and the cache key, so the "key" entry is part of
        // both the request and the JSON in the cache key.
        verifyKey();
        content = null;
        // A fresh Result per run, retries included, so an error code from an earlier run cannot
        // make _onTaskEnd report an error.
        mResult = new com.elneria.library.base.datainterface.impl.support.Result();
        //加载缓存
        proxy.setLoader(mCacheLoader);
        proxy.setParas(mParamsMap);
        proxy.setProcessor(this);
        proxy.setRequestType(1);
        proxy.setUrl(URL);
        // Without params the URL alone is the cache key. Otherwise the params as JSON are
        // appended, so one URL with different params is cached separately.
        if(mParamsMap == null || mParamsMap.size() == 0){
            proxy.setUrlCacheKey(URL);
        }else{
            proxy.setUrlCacheKey(URL + new Gson().toJson(mParamsMap));
        }
        // Each call, retries included, creates a new task, so task always holds the latest one,
        // which is the one taskCancel cancels.
        task = new BitmapDownloadTask();
        task.setTaskListener(new TaskListenerImpl());
        task.execute(proxy);
    }

    @Override
    public void setCacheTTL(long ttl) {
        proxy.setCacheTTL(ttl);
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
     * 添加 Map&lt;String,String&gt; 参数
     *
     * @param key   键值
     * @param value 值
     */
    public void putParams(String key, String value) {
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, Object>();
        }
        mParamsMap.put(key, value);
    }

    /**
     * 添加 传入参数
     *
     * @param map 传入参数
     */
    public void putAllParams(Map<String, Object> map) {
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, Object>();
        }
        mParamsMap.putAll(map);
    }

    /**
     * 添加 传入参数
     *
     * @param params bean对象
     */
    public void putAllParams(Object params) {
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, Object>();
        }
        // Params with the same name overwrite existing entries.
        mParamsMap.putAll(paserParamsFromObj(params));
    }

    protected Task<HttpActionProxy, Long, Void> getTask() {
        return null;
    }

    /**
     * 将bean对象经json转换为参数Map
     */
    private Map<String, Object> paserParamsFromObj(Object obj) {
        // Round-trips the bean through JSON, so default Gson rules apply: null fields are dropped
        // and numbers come back as Double, e.g. an int field age = 3 becomes 3.0 in the map.
        Gson gson = new Gson();
        String tempParams = gson.toJson(obj);
        return gson.fromJson(tempParams, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * 设置API错误后，重新发送的次数
     *
     * @param retryCount 错误重发次数
     */
    @Override
    public void setRetryCount(int retryCount) {
        // Sets both the live counter and the value it is reset to after each run.
        this.retryCount = retryCount;
        mRetryCountSetting = retryCount;
    }

    /**
     * 是否使用key验证.
     *
     * @param flag true,false
     */
    @Override
    public void needVerifyKey(boolean flag) {
        mAddVerifyKey = flag;
    }

    /**
     * 取消任务.
     */
    @Override
    public void taskCancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * 不使用缓存
     */
    @Override
    public void setNoCache() {
        // Acts on the cache loader directly, so mCacheLoader must already be non-null.
        mCacheLoader.setNoCache();
    }

    /**
     * 不从缓存加载数据(缓存时间设为0)
     */
    @Override
    public void isDontLoadFromCache(boolean value) {
        // Only true has an effect: false leaves the current TTL as it is and does not restore the
        // configured one.
        if (value) {
            proxy.setCacheTTL(0);
        }
    }

    /**
     * 添加key验证参数
     */
    private void verifyKey() {
        // The key is computed from the URL and the current params, and it replaces any "key" entry
        // from an earlier call.
        if (mAddVerifyKey && mParamsMap != null && mParamsMap.size() != 0) {
            mParamsMap.put("key", URLParamsUtils.initGeneralKey(URL, mParamsMap));
        }
    }

    /**
     * 设置response解密
     *
     * @param flag true,false
     */
    @Override
    public void needDecodeResponse(boolean flag) {
        mNeedDecodeResponse = flag;
    }

    /**
     * @param json 待解密的json
     * @return 解密后的数据
     */
    @Override
    public String decodeResponse(byte[] json) throws Throwable {
        return mNeedDecodeResponse ? SecurityUtils.decodeResponse(new String(json, "UTF-8")) : new String(json, "utf-8");
    }

    /**
     * 任务开始
     */
    protected void _onTaskBegin() {
        if (loadListener != null) {
            loadListener.onPrepare();
        }
    }

    /**
     * 任务结束
     */
    protected void _onTaskEnd() {
        // Restores the counter so the next asyncDoAPI gets the full number of retries again.
        retryCount = mRetryCountSetting;
        if (loadListener != null) {
            // A non-zero code in mResult is reported as an error even though the task ended. A
            // null mResult or a zero code counts as success.
            if (mResult != null && mResult.getCode() != 0) {
                loadListener.onError(mResult);
            } else {
                loadListener.onComplete(ResultType.SUCCESS);
            }
        }
    }

    /**
     * 任务取消
     */
    protected void _onTaskCancelled() {
        retryCount = mRetryCountSetting;
        if (loadListener != null) {
            loadListener.onCancel();
        }
    }

    /**
     * 是否服务器数据错误(有错误代码)
     */
    protected boolean isServerDataError(HashMap<String, String> result) {
        // Replaces mResult with a new Result. Integer.valueOf throws NumberFormatException on a
        // non-numeric code, and an empty code leaves the Result's initial code. For example, code
        // "0" gives false and code "5" gives true.
        boolean isError = false;
        if (result != null) {
            String code = result.get("code");
            String errmsg = result.get("errmsg");
            mResult = new com.elneria.library.base.datainterface.impl.support.Result();
            if (!TextUtils.isEmpty(code)) {
                mResult.setCode(Integer.valueOf(code));
            }
            // 错误信息为Base编码时解码
            try {
                // If decoding returns null or throws, errmsg keeps its raw value.
                byte[] data = Base64Decoder.decode(errmsg);
                if (data != null) {
                    errmsg = new String(data, "UTF-8");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mResult.setErrmsg(errmsg);
            isError = mResult.getCode() != 0;
        }
        return isError;
    }

    /**
     * 任务失败
     */
    protected void _onTaskFailed(Task.TaskFailed taskFailed) {
        // With setRetryCount(2), the first failure drops the counter to 1 and reruns, the second
        // drops it to 0 and reruns, and the third reports the error and resets it to 2, for three
        // attempts in all.
        if (retryCount > 0) {
            retryCount--;
            asyncDoAPI();
        } else {
            retryCount = mRetryCountSetting;
            // Any TaskFailed value not listed leaves the code in mResult unchanged before onError.
            switch (taskFailed) {
                case HTTPTIMEOUT:
                    // 连接超时
                    mResult.setCode(-900007);
                    break;
                case NONENETWORK:
                    // 无网络
                    mResult.setCode(-900009);
                    break;
                case NORMAL:
                    // 服务器错误
                    mResult.setCode(-900008);
                    break;
            }
            if (loadListener != null) {
                loadListener.onError(mResult);
            }
        }
    }

    /**
     * 任务 进度条
     */
    protected void _onProgress(Long downloadCount, Long fileLength) {
        if (loadListener != null) {
            loadListener.onProgress(downloadCount, fileLength);
        }
    }

    /**
     * 获取缓存策略加载器
     */
    protected abstract CacheLoad buildCacheLoader();

    /**
     * Forwards the task's callbacks to the _onTask methods. onTaskEnd discards the decoded Bitmap,
     * and only the listener calls report the outcome.
     */
    private class TaskListenerImpl implements TaskListener<Long, Bitmap> {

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
        public void onTaskEnd(Bitmap result) {
            _onTaskEnd();
        }

        @Override
        public void onProgressUpdate(Long... values) {
            // Expects the task to publish at least two values, downloaded count first and file
            // length second.
            _onProgress(values[0], values[1]);
        }

    }

}
