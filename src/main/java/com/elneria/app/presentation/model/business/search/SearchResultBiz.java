/*
 * Searches either tags or users, with the kind fixed per instance. initBiz(Context,
 * SearchResultType) builds a GET DAO typed for the matching result DTO and attaches the matching
 * inner listener. startData and onNextUpdate then fill the same parameters and request the first
 * page or the next page. Both listeners pass the DAO's list, page and status, or the error code
 * and message, to the listener given to registerListener. The two-argument initBiz must run before
 * either request method, and registerListener must run before any result arrives, because the
 * listeners call mListener directly.
 */
package com.elneria.app.presentation.model.business.search;

import android.content.Context;

import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.search.SearchFrindResultDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class SearchResultBiz implements IBaseBiz<BaseBizListener> {

    public enum SearchResultType {
        LABEL,
        FRIND
    }

    private Context mContext;

    private BaseBizListener mListener;

    /**
     * Set by initBiz and read by both request methods to choose which parameters to send.
     */
    private SearchResultType mType;

    private BazaarGetDao mDao;

    public void initBiz(Context context, SearchResultType type) {
        mContext = context;
        mType = type;
        switch (type) {
        case LABEL:
            mDao = new BazaarGetDao<SearchLabelResultDto>("http://api.example/3.0.4/index.php", SearchLabelResultDto.class,
                    0);

            mDao.registerListener(new SearchLabelListener());
            break;
        case FRIND:
            mDao = new BazaarGetDao<SearchFrindResultDto>("http://api.example/3.0.4/index.php", SearchFrindResultDto.class,
                    0);
            mDao.registerListener(new SearchFrindListener());

            break;
        default:
            break;
        }

        // Reached with mDao assigned, because both enum values create it in the switch. Request
        // caching is turned off for either search type.
        mDao.isRequestCache(false);
    }

    /**
     * Leaves everything unset. Only the overload taking a SearchResultType assigns mDao and mType,
     * so calling this one alone leaves them null.
     */
    @Override public void initBiz(Context context) {

    }

    @Override public void registerListener(BaseBizListener listener) {
        this.mListener = listener;
    }

    @Override
    public void startData(Object... args) {
        switch (mType) {
        case LABEL:
            mDao.putParams("c", "tag");
            mDao.putParams("a", "so");
            // args[0] is the search key for both types. The FRIND branch also adds uid and
            // authcode, taken from the current login at call time.
            mDao.putParams("key", args[0]);
            break;
        case FRIND:
            mDao.putParams("c", "user");
            mDao.putParams("a", "so");
            mDao.putParams("key", args[0]);
            mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
            mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
        default:
            break;
        }

        // The first page is requested with isCacheData(true), while onNextUpdate sets false before
        // calling nextTask.
        mDao.isCacheData(true);

        mDao.startTask();
    }

    /**
     * Repeats the parameter setup of startData, so a changed key or login is sent, then asks the
     * DAO for the following page.
     */
    public void onNextUpdate(Object... args) {
        switch (mType) {
        case LABEL:
            mDao.putParams("c", "tag");
            mDao.putParams("a", "so");
            mDao.putParams("key", args[0]);
            break;
        case FRIND:
            mDao.putParams("c", "user");
            mDao.putParams("a", "so");
            mDao.putParams("key", args[0]);
            mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
            mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
            break;
        default:
            break;
        }
        mDao.isCacheData(false);
        mDao.nextTask();
    }

    class SearchLabelListener extends BaseLoadListener {
        @Override public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            // Runs after the base listener's handling of the result, so the DAO's list, page and
            // status are read once it has finished loading.
            SearchResultBiz.this.mListener.dataResult(mDao.getList(), mDao.getPage(),mDao.getStatus());
        }

        @Override public void onError(Result result) {
            super.onError(result);
            SearchResultBiz.this.mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    class SearchFrindListener extends BaseLoadListener {
        @Override public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            SearchResultBiz.this.mListener.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
        }

        @Override public void onError(Result result) {
            super.onError(result);
            SearchResultBiz.this.mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }
}
