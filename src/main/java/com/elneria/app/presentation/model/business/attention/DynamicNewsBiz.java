/*
 * Fetches the notice list with c=notice, a=nlist and type=follower, keeping the base's default
 * data type 0. It reports the DAO's list, page and status to the listener.
 */
package com.elneria.app.presentation.model.business.attention;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 动态消息
 */
public class DynamicNewsBiz extends AGetBaseBiz<BaseBizListener, NewsDto> {

    public DynamicNewsBiz(Context context) {
        super(context, NewsDto.class);
    }

    public DynamicNewsBiz(Context context, Class<NewsDto> clazz) {
        super(context, clazz);
    }

    @Override
    protected void initParams(Object[] t) {
        // Every value here is fixed, so the same request is sent whatever arguments are given.
        super.initParams(t);
        mGetDao.putParams("c", "notice");
        mGetDao.putParams("a", "nlist");
        mGetDao.putParams("type", "follower");
    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null)
            mListener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        // Uses getList, unlike AttentionBiz and DynamicBiz, which report getData.
        if (mListener != null)
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
    }
}
