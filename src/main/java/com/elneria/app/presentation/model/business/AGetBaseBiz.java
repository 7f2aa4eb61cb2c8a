/*
 * Base for business objects that fetch from one endpoint through a BazaarGetDao and forward
 * results to a typed listener. The constructor builds the DAO from getRequestPath and
 * getRequestDataType, which subclasses may override. It then registers the listener returned by
 * createLoadListener, which by default is this object. Each entry point (startData, firstTask,
 * nextTask, startCacheData) first calls initParams, which loads the login fields plus any subclass
 * parameters into the DAO, and then starts work. DAO callbacks reach onError and onComplete, which
 * pass control on to the abstract onAError and onAComplete.
 */
package com.elneria.app.presentation.model.business;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
* Get类的基类
*/
public  abstract class AGetBaseBiz<T extends BaseBizListener, C> extends BaseLoadListener implements IBaseBiz<T> {

    protected Context mContext;
    protected BazaarGetDao<C> mGetDao;
    protected T mListener;
    /**
     * Data type handed to the DAO, read once while the DAO is built.
     */
    private int mDataType;

    public AGetBaseBiz(Context context, Class<C> clazz) {
        this.mContext = context;
        // Runs inside the superclass constructor. Subclass overrides of getRequestPath and
        // getRequestDataType therefore execute before any subclass field initializers, so they
        // must not rely on instance fields.
        initBiz(context,clazz);
    }

    /**
     * The interface's one-argument form does nothing here. All setup happens in the two-argument
     * overload the constructor calls.
     */
    @Override
    public void initBiz(Context context) {

    }

    public void initBiz(Context context,Class<C> clazz) {
        mDataType =getRequestDataType();
        mGetDao = new BazaarGetDao<>(getRequestPath(), clazz, mDataType);
        mGetDao.registerListener(createLoadListener());
    }

    public  String getRequestPath() {
        return "http://api.example/3.0.4/index.php";
    }

    public  int getRequestDataType() {
        return 0;
    }

    @Override
    public void registerListener(T listener) {
        this.mListener = listener;
    }

    @Override
    public void startData(Object... t) {
        initParams(t);
        mGetDao.asyncDoAPI();
    }

    /**
     * 第一次任务（异步多级缓存）
     * @param t
     */
    public void firstTask(Object... t) {
        // The first page turns off cache requests and turns on caching of the result before the
        // task starts.
        mGetDao.isRequestCache(false);
        mGetDao.isCacheData(true);
        initParams(t);
        mGetDao.startTask();
    }
    /**
     * 下一个任务（异步）
     * @param t
     */
    public void nextTask(Object... t) {
        initParams(t);
        // Cache requests stay off for later pages. Unlike firstTask, the cache-data flag is left
        // as it was last set.
        mGetDao.isRequestCache(false);
        mGetDao.nextTask();
    }

    /**
     * 启动加载缓存中的数据
     * @param listener
     */
    public void startCacheData(CacheDataListener<C> listener,Object... t){
        initParams(t);
        mGetDao.executeCacheDataTask(listener);
    }


    /**
     * 重置请求参数（返回参数）为（第一页）
     */
    public void setCacheParamsPage() {
        // Puts "page" back to 1 on the DAO. initParams never touches "page", so the reset must be
        // done here.
        mGetDao.putParams("page", 1);
    }

    /**
     * Hook for subclasses. initBiz registers whatever listener this returns, and since it is
     * called during construction, the same ordering limits as above apply.
     */
    protected BaseLoadListener createLoadListener() {
        return this;
    }


    @Override
    public void onError(Result result) {
        super.onError(result);
        onAError(result);
    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
       onAComplete(resultType);
    }



    /**
     * 数据请求返回的错误回调
     * @param result
     */
    protected abstract void onAError(Result result);

    /**
     * 数据请求返回成功回调
     * @param resultType
     */
    protected abstract void onAComplete(IDao.ResultType resultType);

    /**
     * When logged out, uid, showuid and authcode are sent as empty strings rather than left out,
     * so every request carries all three keys. Subclasses call this first and then add their own c
     * and a values.
     */
    protected void initParams(Object[] t){
        if (LoginManager.getInstance().isLoggedIn()) {
            mGetDao.putParams("uid", LoginManager.getInstance().getUid());
            mGetDao.putParams("showuid", LoginManager.getInstance().getUid());
            mGetDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
        } else {
            mGetDao.putParams("uid", "");
            mGetDao.putParams("showuid", "");
            mGetDao.putParams("authcode", "");
        }
    }
}
