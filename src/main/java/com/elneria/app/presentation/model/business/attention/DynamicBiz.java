/*
 * Fetches the user feed with c=user and a=getFeed through the shared GET base, using data type 1.
 * It reports the DAO's getData result, page and status to the listener.
 */
package com.elneria.app.presentation.model.business.attention;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.DynamicDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
* 动态业务处理类
*/
public class DynamicBiz extends AGetBaseBiz<BaseBizListener, DynamicDto> {
    public DynamicBiz(Context context) {
        super(context, DynamicDto.class);
    }

    public DynamicBiz(Context context,Class<DynamicDto> clazz) {
        super(context, clazz);
    }

    @Override
    public int getRequestDataType() {
        return 1;
    }

    @Override
    protected void initParams(Object[] t) {
        // Login fields first, then the fixed controller and action. Arguments have no effect on
        // this request.
        super.initParams(t);
        mGetDao.putParams("c", "user");
        mGetDao.putParams("a", "getFeed");

    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null)
            mListener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        // Reports getData rather than getList, matching AttentionBiz but not the list-based
        // classes.
        if (mListener != null)
            mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
    }

}
