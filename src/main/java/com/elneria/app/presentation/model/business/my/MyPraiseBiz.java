/*
 * Fetches praise data chosen by a PraiseType into a PraiseDto and reports it to the listener.
 * initParams maps the type to request parameters, and onAComplete delivers a single parsed object
 * through getData.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.PraiseDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class MyPraiseBiz extends AGetBaseBiz<BaseBizListener, PraiseDto> {

    public MyPraiseBiz(Context context) {
        super(context, PraiseDto.class);
    }

    public MyPraiseBiz(Context context, Class<PraiseDto> cls) {
        super(context, cls);
    }

    @Override
    public int getRequestDataType() {
        return 1;
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        // With no arguments nothing is added beyond what the base initParams puts in.
        if (objects == null || objects.length == 0)
            return;
        PraiseType state = (PraiseType) objects[0];
        switch (state) {
            // MYPRAISE sends c=my and a=getGood without any showuid parameter.
            case MYPRAISE: {

                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "getGood");
            }
                break;
            case OTHERPRAISE: {

            }
                break;
        }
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
            // The result is dropped when no listener is registered; errors take the same route
            // through onAError.
            mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }

}
