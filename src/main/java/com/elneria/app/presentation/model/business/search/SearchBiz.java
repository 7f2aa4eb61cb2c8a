/*
 * Loads user search results. The caller first picks recommended users or a nickname search with
 * setSearchType, initParams then fills the GET parameters for that choice, and completion hands
 * the parsed list, page and status to the listener.
 */
package com.elneria.app.presentation.model.business.search;

import android.content.Context;

import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.dto.search.SearchBean;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/***
 * @Description 搜索页面数据获取
 */
public class SearchBiz extends AGetBaseBiz<BaseBizListener, SearchBean> {

    public SearchBiz(Context context) {
        super(context, SearchBean.class);
    }

    public SearchBiz(Context context, Class<SearchBean> clazz) {
        super(context, clazz);
    }

    //检索类型
    public enum SerachType {
        INITSEARCH,//初始化搜索
        KEYCODESEARCH;//关键字搜索
    }

    /**
     * Must be set through setSearchType before a request starts, since initParams switches on it
     * and a null value fails at the switch.
     */
    private SerachType mType;

    public void setSearchType(SerachType serachType) {
        this.mType = serachType;
    }

    @Override
    protected void initParams(Object[] params) {
        super.initParams(params);
        switch (mType) {
            case INITSEARCH:
                mGetDao.putParams("m", "user");
                mGetDao.putParams("a", "recUser");
                break;
            // For a nickname search params[0] holds the search text, e.g. params {"abc"} sends
            // m=user, a=so, nickName=abc.
            case KEYCODESEARCH:
                mGetDao.putParams("m", "user");
                mGetDao.putParams("a", "so");
                mGetDao.putParams("nickName", params[0]);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null)
            mListener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        // Errors go to errerResult in onAError; on success the DAO's list, page and status are
        // forwarded together.
        if (mListener != null) {
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }
}
