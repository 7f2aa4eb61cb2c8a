/*
 * Requests the sub-list for one forum id through the inherited get DAO and hands the outcome to
 * the registered listener. initParams adds its keys after the base class's own setup. The two
 * hooks relay either the error code and message or the list with page and status, and each does
 * nothing when no listener is set.
 */
package com.elneria.app.presentation.model.business.circle;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.CircleDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 获取操作接口实现类
 */
public class CircleListbiz extends AGetBaseBiz<BaseBizListener, CircleDto> {
    public CircleListbiz(Context context) {
        super(context, CircleDto.class);
    }

    public CircleListbiz(Context context, Class<CircleDto> classs) {
        super(context, classs);
    }

    @Override
    protected void initParams(Object[] objects) {
        super.initParams(objects);
        mGetDao.putParams("c", "forum");
        mGetDao.putParams("a", "getSubList");
        // objects[0] is the forum id and must be present; an empty argument array throws
        // ArrayIndexOutOfBoundsException here.
        mGetDao.putParams("id", objects[0]);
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
