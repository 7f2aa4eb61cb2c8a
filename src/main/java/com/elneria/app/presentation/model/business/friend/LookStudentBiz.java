/*
 * Requests users by school through the inherited get DAO and relays the outcome to the registered
 * listener. The error hook passes the code and message, and the completion hook passes the list,
 * page and status; both are skipped when no listener is set.
 */
package com.elneria.app.presentation.model.business.friend;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 获取操作接口实现类
 */
public class LookStudentBiz extends AGetBaseBiz<BaseBizListener, PersionInfoBean> {
    public LookStudentBiz(Context context) {
        super(context, PersionInfoBean.class);
    }

    public LookStudentBiz(Context context, Class<PersionInfoBean> classs) {
        super(context, classs);
    }

    @Override
    protected void initParams(Object[] objects) {
        // super runs first, so the base class's parameters are in place before the controller and
        // action keys below are added.
        super.initParams(objects);
        mGetDao.putParams("c", "user");
        mGetDao.putParams("a", "getUserBySchool");
    }

    @Override
    protected void onAError(Result result) {
        if (this.mListener != null) {
            mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        if (this.mListener != null) {
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }

}
