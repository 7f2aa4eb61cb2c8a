/*
 * Loads a paged list of CircleBean from one of three sources chosen by DetailCircleType: the
 * user's own circles, another user's circles, or the circles in a category. The type defaults to
 * category and must be set with setRequestDetailCircleType before a request starts, since
 * initParams reads it when each request method runs. Results go to the listener as list, page and
 * status.
 */
package com.elneria.app.presentation.model.business.homecircle;

import android.content.Context;

import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.circle.CircleBean;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class CircleListDetailBiz extends AGetBaseBiz<BaseBizListener, CircleBean> {

    //默认是取分类圈子
    private DetailCircleType mCircleType = DetailCircleType.CATEGORYCIRCLE;

    public CircleListDetailBiz(Context context) {
        super(context, CircleBean.class);
    }

    public CircleListDetailBiz(Context context, Class<CircleBean> clazz) {
        super(context, clazz);
    }

    /**
     * 
     * <p>
     * Title: setRequestDetailCircleType
     * </p>
     * <p>
     * Description: 设置取圈子种类
     * </p>
     * 
     * @param circleType
     */
    public void setRequestDetailCircleType(DetailCircleType circleType) {
        mCircleType = circleType;
    }

    @Override
    protected void onAError(Result result) {
        if (null != mListener) {
            mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    @Override
    protected void onAComplete(IDao.ResultType type) {
        if (null != mListener) {
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }

    @Override
    protected void initParams(Object[] pobjs) {

        switch (mCircleType) {
        // The user's own circles need the login uid and authcode from the base class.
        case MYCIRCLE:
            super.initParams(pobjs);
            mGetDao.putParams("m", "my");
            mGetDao.putParams("a", "getForum");
            break;
        case OTHERCIRCLE:
            // This branch skips super.initParams, so no authcode is added and uid is taken from
            // pobjs[0], the other user's id, rather than from the logged-in account.
            mGetDao.putParams("m", "my");
            mGetDao.putParams("a", "getForum");
            if (null != pobjs && pobjs.length > 0) {
                mGetDao.putParams("uid", pobjs[0]);
            }
            break;
        case CATEGORYCIRCLE:
            super.initParams(pobjs);
            mGetDao.putParams("m", "forum");
            mGetDao.putParams("a", "getForumListByCid");
            // With no argument, no cid parameter is put for this call.
            if (null != pobjs && pobjs.length > 0) {
                mGetDao.putParams("cid", pobjs[0]);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 
     * <p>
     * Title: DetailCircleType
     * </p>
     * <p>
     * Description: 圈子请求种类 1.自己的圈子 2.他人的圈子 3.按分类获得
     * </p>
     * 
     */
    public enum DetailCircleType {
        MYCIRCLE, OTHERCIRCLE, CATEGORYCIRCLE
    }
}
