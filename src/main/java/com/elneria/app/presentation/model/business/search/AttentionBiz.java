/*
 * Sends a follow or unfollow request for one user id through the inherited GET DAO. initParams
 * turns the call arguments into request parameters, and the result hooks report back to the
 * registered listener. On success the operation type is passed along, so the caller can tell which
 * of the two finished.
 */
package com.elneria.app.presentation.model.business.search;

import android.content.Context;

import com.elneria.app.utils.ImageUtils;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/***
 * @Description 搜索页面数据获取
 * add		请求加关注
 * del		取消关注
 */
public class AttentionBiz extends AGetBaseBiz<BaseBizListener, Object> {

    //关注操作类型
    public enum AttentionType {
        ATTENTION("add"),//关注
        UNATTENTION("del");//取消关注

        private String value;

        private AttentionType(String value) {
            this.value = value;
        }

        /**
         * Returns the string sent as the action parameter "a", for example "add" for ATTENTION.
         */
        public String Value() {
            return value;
        }

    }


    /**
     * Remembered in initParams so that onAComplete can hand the same type back to the listener.
     */
    private AttentionBiz.AttentionType mCurrentType;

    public AttentionBiz(Context context) {
        super(context, Object.class);
    }

    public AttentionBiz(Context context, Class<Object> clazz) {
        super(context, clazz);
    }

    @Override
    protected void initParams(Object[] params) {
        super.initParams(params);
        // Expects params[0] to be an AttentionType and params[1] to be the followed user's id as a
        // String; with null or empty params no request parameters are added.
        if (params != null && params.length > 0) {
            mCurrentType = (AttentionType) params[0];
            String followUid = (String) params[1];
            mGetDao.putParams("m", "follow");
            mGetDao.putParams("a", mCurrentType.Value());
            mGetDao.putParams("followuid", followUid);
            mGetDao.putParams("hash", ImageUtils.getHash(followUid));

        }

    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null)
            mListener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        if (mListener != null) {
            mListener.dataResult(mCurrentType, null, mGetDao.getStatus());
        }
    }


}
