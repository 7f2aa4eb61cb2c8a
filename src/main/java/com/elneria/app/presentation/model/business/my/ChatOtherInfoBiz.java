/*
 * Fetches one user's profile, whose id is the first init argument, into a MyInfoDto and passes the
 * result to the registered BaseBizListener. initParams builds the request from c=my, a=info and
 * showuid, and onAError and onAComplete forward either the error code and message or the single
 * parsed object.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class ChatOtherInfoBiz extends AGetBaseBiz<BaseBizListener, MyInfoDto> {

    public ChatOtherInfoBiz(Context context) {
        super(context, MyInfoDto.class);
    }

    public ChatOtherInfoBiz(Context context, Class<MyInfoDto> cls) {
        super(context, cls);
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        // With no arguments nothing is added here, so the request carries no showuid.
        if (objects == null || objects.length == 0)
            return;
        mGetDao.putParams("c", "my");//my
        mGetDao.putParams("a", "info");
        mGetDao.putParams("showuid", objects[0]);
        // The friend state, remark and switches change from this screen: always ask the server, as OtherInfoBiz does.
        mGetDao.isRequestCache(false);
    }

    @Override
    public int getRequestDataType() {
        // The single-object Biz classes in this package return 1 here, while the list loaders
        // MyAttentionBiz and MyTopicBiz keep the base value.
        return 1;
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
            // getData rather than getList, because the answer is one profile; the result is
            // dropped when no listener is registered.
            mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }
}
