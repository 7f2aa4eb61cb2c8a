/*
 * Fetches recommended users with c=user and a=getRecUser. It sends an optional topid taken from
 * the first argument and reports the DAO's list, page and status to the listener.
 */
package com.elneria.app.presentation.model.business.attention;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 推荐关注人
 */
public class RecommandAttentionBiz extends AGetBaseBiz<BaseBizListener, AttentionPersionDto> {

    public RecommandAttentionBiz(Context context) {
        super(context, AttentionPersionDto.class);
    }

    public RecommandAttentionBiz(Context context, Class<AttentionPersionDto> clazz) {
        super(context, clazz);
    }

    /**
     * Returns the base value 0 unchanged, so this request uses the default data type, unlike the
     * other attention classes, which use 1.
     */
    @Override
    public int getRequestDataType() {
        return super.getRequestDataType();
    }


    @Override
    protected void initParams(Object[] t) {
        super.initParams(t);
        mGetDao.putParams("c", "user");
        mGetDao.putParams("a", "getRecUser");
        // topid defaults to empty, and t[0] must be a String or the cast throws. For example,
        // startData("7") sends topid=7 and startData() sends an empty topid. Arguments after the
        // first are ignored.
        String uuid="";
        if (t != null && t.length>0) {
            uuid=(String) t[0];
        }
        mGetDao.putParams("topid",uuid);
    }

    @Override
    protected void onAError(Result result) {
        if(mListener!=null)
            mListener.errerResult(result.getCode(),result.getErrmsg());
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        if(mListener!=null)
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
    }
}
