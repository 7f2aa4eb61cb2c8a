package com.elneria.library.base.datainterface;

/**
 * 数据访问接口
 * <p>
 * The contract every data access object offers its business classes: it runs one request
 * asynchronously and reports through a {@link BaseLoadListener}.
 */
public interface IDao<T> {

    /**
     * How a finished request ended.
     */
    enum ResultType {
        // 请求成功
        SUCCESS
    }

    /**
     * 异步执行请求
     */
    void asyncDoAPI();

    /**
     * 缓存有效时间(毫秒)
     */
    void setCacheTTL(long ttl);

    void registerListener(BaseLoadListener loadListener);

    void unRegisterListener(BaseLoadListener loadListener);

    /**
     * 失败后重发的次数
     */
    void setRetryCount(int retryCount);

    /**
     * 是否添加key验证参数
     */
    void needVerifyKey(boolean flag);

    /**
     * 取消当前任务
     */
    void taskCancel();

    /**
     * 不使用缓存
     */
    void setNoCache();

    /**
     * 不从缓存读取数据
     */
    void isDontLoadFromCache(boolean value);

    /**
     * 返回数据是否需要解密
     */
    void needDecodeResponse(boolean flag);

    /**
     * Turns the raw reply into text, decrypting it first when needDecodeResponse(true) was set.
     */
    String decodeResponse(byte[] json) throws Throwable;

    /**
     * 是否把第一页数据存入数据缓存
     */
    void isCacheData(boolean isCacheData);

    /**
     * 是否优先从请求缓存读取
     */
    void isRequestCache(boolean isRequestCache);
}
