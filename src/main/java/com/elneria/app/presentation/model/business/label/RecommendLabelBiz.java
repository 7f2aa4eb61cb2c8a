/*
 * Loads one of three tag lists, chosen by the RecommendLabelType fixed at construction: the
 * recommended-tag home, recommended tags or hot tags. initBiz picks the DAO and response class for
 * that type and registers this object as the DAO's load listener, so it must run before any
 * request. startData, nextData and startCacheData each set the controller and action for the same
 * type and then fetch the first page, the next page or cached page 1. onComplete passes a single
 * object for the home type and a list for the other two. Both callbacks use mListener without a
 * null check, so registerListener must come before any response.
 */
package com.elneria.app.presentation.model.business.label;

import android.content.Context;
import android.text.TextUtils;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.label.RecommendHomeTagDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.io.Serializable;

public class RecommendLabelBiz extends BaseLoadListener implements IBaseBiz<BaseBizListener> {

    public enum RecommendLabelType implements Serializable {
        RECOMMEND_MAIN_LABEL_TYPE, // 推荐标签主页
        RECOMMEND_LABEL_TYPE, // 推荐标签
        HOT_LABEL_TYPE// 热门标签
    }

    private BazaarGetDao mGetDao;
    /**
     * Fixed for the life of the object; every switch below branches on it, so one instance only
     * ever serves one kind of list.
     */
    private RecommendLabelType mType;

    private BaseBizListener mListener;

    /**
     * A null type makes the switch in initBiz throw NullPointerException.
     */
    public RecommendLabelBiz(RecommendLabelType type) {
        this.mType = type;
    }

    @Override
    public void initBiz(Context context) {
        switch (mType) {
            case RECOMMEND_MAIN_LABEL_TYPE:
                // The home type parses into RecommendHomeTagDto, while both list types share
                // SearchLabelResultDto with a different final constructor argument.
                mGetDao = new BazaarGetDao<>("http://api.app.example/3.0.4/index.php", RecommendHomeTagDto.class, 1);
                break;
            case RECOMMEND_LABEL_TYPE:
            case HOT_LABEL_TYPE:
                mGetDao = new BazaarGetDao<>("http://api.app.example/3.0.4/index.php", SearchLabelResultDto.class, 0);
                break;

        }
        // Each enum constant assigns mGetDao above, so this line is reached with a DAO for every
        // non-null type.
        mGetDao.isRequestCache(false);
        mGetDao.registerListener(this);


    }

    @Override
    public void registerListener(BaseBizListener listener) {
        this.mListener = listener;
    }

    /**
     * The raw listener receives whatever item class initBiz chose for the current type.
     */
    public void startCacheData(CacheDataListener dataListener){
        switch (mType) {
            case RECOMMEND_MAIN_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getRecHotIndex");
                mGetDao.putParams("page", 1);
                break;
            case RECOMMEND_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getRecTagList");
                mGetDao.putParams("page", 1);
                break;
            case HOT_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getHotTagList");
                mGetDao.putParams("page", 1);
                break;
        }
        mGetDao.executeCacheDataTask(dataListener);

    }

    @Override
    public void startData(Object... objects) {
        switch (mType) {
            case RECOMMEND_MAIN_LABEL_TYPE:
                // For the home type objects[0] must exist but may be null; for example, null or ""
                // sends no topid, while "12" adds topid=12.
                String topid = null;
                if (objects[0] != null) {
                    topid = (String) objects[0];
                }
                if (!TextUtils.isEmpty(topid)) {
                    mGetDao.putParams("topid", topid);
                }
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getRecHotIndex");
                mGetDao.isCacheData(true);
                break;
            // The two list types ignore the arguments entirely.
            case RECOMMEND_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getRecTagList");
                mGetDao.isCacheData(true);
                break;
            case HOT_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getHotTagList");
                mGetDao.isCacheData(true);
                break;
        }

        mGetDao.startTask();
    }

    /**
     * nextData ignores its arguments and never puts topid itself, so any topid on the next request
     * is only what startData put earlier.
     */
    public void nextData(Object... objects) {
        switch (mType) {
            case RECOMMEND_MAIN_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getRecHotIndex");
                mGetDao.isCacheData(false);
                break;
            case RECOMMEND_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getRecTagList");
                mGetDao.isCacheData(false);
                break;
            case HOT_LABEL_TYPE:
                mGetDao.putParams("c", "tag");
                mGetDao.putParams("a", "getHotTagList");
                mGetDao.isCacheData(false);
                break;
        }

        mGetDao.nextTask();
    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        switch (mType) {
            case RECOMMEND_MAIN_LABEL_TYPE:
                // The home type delivers getData(), one object, whereas the list types deliver
                // getList(), so the listener must cast according to the type.
                mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
                break;
            case RECOMMEND_LABEL_TYPE:
                mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
                break;
            case HOT_LABEL_TYPE:
                mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
                break;
        }

    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // Errors for all three types pass getErrmsg() as the message.
        mListener.errerResult(result.getCode(), result.getErrmsg());
    }

}
