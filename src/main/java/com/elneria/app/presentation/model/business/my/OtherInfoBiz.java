/*
 * Loads another user's profile data as an OtherPersionDto. It uses the same action as MyInfoBiz
 * (c=my, a=index) plus showuid for that user, with caching turned off. The result or the error
 * goes to the registered BaseBizListener.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.OtherPersionDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class OtherInfoBiz extends AGetBaseBiz<BaseBizListener, OtherPersionDto> {

    public OtherInfoBiz(Context context) {
        super(context, OtherPersionDto.class);
    }

    public OtherInfoBiz(Context context, Class<OtherPersionDto> cls) {
        super(context, cls);
    }

    @Override
    public int getRequestDataType() {
        return 1;
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        // Callers must pass the shown user's id as a String in objects[0], because unlike the
        // sibling classes there is no empty-argument check before this read.
        String showId = (String) objects[0];
        mGetDao.putParams("c", "my");//my
        mGetDao.putParams("a", "index");//index
        mGetDao.putParams("showuid", showId);
        mGetDao.isRequestCache(false);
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
