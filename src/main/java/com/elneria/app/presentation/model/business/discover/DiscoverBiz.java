/*
 * Fetches the discover index for a generic item type and reports each result to one
 * BaseBizListener. initBiz must run first, because it creates the DAO that every other method uses
 * and registers this object as that DAO's load listener. registerListener must also be called
 * before any response arrives, since onComplete and onError use mListener without a null check.
 * startData sends either a first-page or a next-page request, chosen by its first argument, while
 * startCacheData asks the DAO for page 1 through its cache task.
 */
package com.elneria.app.presentation.model.business.discover;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.discover.DiscoverBaseItemDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class DiscoverBiz<T> extends BaseLoadListener implements IBaseBiz<BaseBizListener> {
    public enum StartTaskType {
        START, NEXT
    }

    private BaseBizListener mListener;

    BazaarGetDao mGetDao;
    Class<T> classs;

    /**
     * The default item type is DiscoverBaseItemDto; the cast to Class<T> is unchecked, so a
     * mismatched T only fails where the items are later used as T.
     */
    public DiscoverBiz() {
        this((Class<T>) DiscoverBaseItemDto.class);
    }

    public DiscoverBiz(Class<T> classs) {
        this.classs = classs;
    }

    @Override
    public void initBiz(Context context) {
        mGetDao = new BazaarGetDao<>("https://api.app.example/3.0.4/index.php", classs, 1);
        mGetDao.registerListener(this);
        mGetDao.isRequestCache(false);
    }

    public void registerListener(BaseBizListener listener) {
        this.mListener = listener;
    }

    public void startData(Object... objects) {
        // objects[0] must be a StartTaskType, and START also casts objects[1] to boolean, so START
        // given a single argument throws ArrayIndexOutOfBoundsException.
        StartTaskType type = (StartTaskType) objects[0];
        mGetDao.putParams("c", "found");
        mGetDao.putParams("a", "index");
        // uid and authcode are added only for a signed-in user; otherwise the request carries just
        // the controller and action keys set above.
        if (LoginManager.getInstance().isLoggedIn()) {
            mGetDao.putParams("uid", LoginManager.getInstance().getUid());
            mGetDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
        }

        switch (type) {
            case START:
                boolean refresh = (boolean) objects[1];
                // START passes true to isCacheData and NEXT passes false, so only first-page loads
                // set that flag.
                mGetDao.isCacheData(true);
                mGetDao.startTask();
                break;
            case NEXT:
                mGetDao.isCacheData(false);
                mGetDao.nextTask();
                break;
        }
    }

    public void startCacheData(CacheDataListener<T> dataListener) {
        mGetDao.putParams("c", "found");
        mGetDao.putParams("a", "index");
        if (LoginManager.getInstance().isLoggedIn()) {
            mGetDao.putParams("uid", LoginManager.getInstance().getUid());
            mGetDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
        }
        mGetDao.putParams("page", 1);
        mGetDao.executeCacheDataTask(dataListener);
    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        // Hands over getData(), a single object, rather than a list with page and status as the
        // list-based classes here do.
        mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        mListener.errerResult(result.getCode(), result.getContent());
    }
}
