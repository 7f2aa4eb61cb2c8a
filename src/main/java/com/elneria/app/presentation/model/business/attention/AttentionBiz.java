/*
 * Fetches posts with c=posts and a=index through the shared GET base, using data type 1. It hands
 * the DAO's getData result, page and status to the listener.
 */
package com.elneria.app.presentation.model.business.attention;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.AttentionDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 关注备份+圈子
 */
public class AttentionBiz extends AGetBaseBiz<BaseBizListener, AttentionDto> {


    /**
     * Both constructors end in the base constructor, which builds the DAO before this class's body
     * runs.
     */
    public AttentionBiz(Context mContext) {
        super(mContext,AttentionDto.class);

    }

    public AttentionBiz(Context context, Class<AttentionDto> clazz) {
        super(context, clazz);
    }


    @Override
    public int getRequestDataType() {
        return 1;
    }

    @Override
    protected void initParams(Object[] t) {
        // Login fields go in first, then the fixed controller and action. Any arguments passed are
        // ignored.
        super.initParams(t);
        mGetDao.putParams("c", "posts");
        mGetDao.putParams("a", "index");

    }

    @Override
    protected void onAError(Result result) {
        if(mListener!=null)
            mListener.errerResult(result.getCode(),result.getErrmsg());
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        if(mListener!=null)
            mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
    }


}
