/*
 * Requests the signed-in user's own profile with c=my and a=index, then hands the parsed
 * MyInfoDto, page and status to the registered listener, or the error code and message on failure.
 * Unlike OtherInfoBiz it sends no showuid and does not call isRequestCache(false).
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 获取用户数据 Biz
 */
public class MyInfoBiz extends AGetBaseBiz<BaseBizListener, MyInfoDto> {


    public MyInfoBiz(Context context) {
        super(context, MyInfoDto.class);
    }

    public MyInfoBiz(Context context, Class<MyInfoDto> cls) {
        super(context, cls);
    }

    @Override
    public int getRequestDataType() {
        return 1;
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        // No argument is read, so there is no empty-argument check and both parameters are set on
        // every call.
        mGetDao.putParams("c", "my");//my
        mGetDao.putParams("a", "index");//index
    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null) {
            mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        if (mListener != null) {
            mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }
}
