/*
 * Loads the signed-in user's tags and deletes single tags, each through its own DAO and its own
 * listener. initBiz must run before startCacheData, startData or onNextUpdate, which all reuse
 * mDao, while deleteData builds a fresh DAO on every call. Load results reach mListener through
 * MyLabelListener, and delete results reach mDeleteListener through DeleteLoadListener. Both inner
 * classes read the outer fields at callback time. Every request takes uid and authcode from
 * UserUtils.getInstance().getlogin().
 */
package com.elneria.app.presentation.model.business.label;

import android.content.Context;

import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.label.MyLabelDto;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class MyLabelBiz implements IBaseBiz<BaseBizListener>{

    private BaseBizListener mListener;

    /**
     * Set through setDeleteBizListener; it must be set before a delete response arrives, since
     * DeleteLoadListener calls it without a null check.
     */
    private BaseBizListener mDeleteListener;

    private BazaarGetDao mDao;

    /**
     * Replaced on each deleteData call; DeleteLoadListener reads the status from this field when
     * the callback runs, so it reflects the DAO of the latest delete.
     */
    private BazaarGetDao mDeleteDao;

    private Context mContext;

    @Override
    public void initBiz(Context context) {

        this.mContext = context;

        mDao = new BazaarGetDao<>("https://api.app.example/3.0.4/index.php", MyLabelDto.class, 0);
        mDao.registerListener(new MyLabelListener());
        mDao.isRequestCache(false);

    }

    public void startCacheData(CacheDataListener<MyLabelDto> dataListener) {
        mDao.putParams("c", "my");
        mDao.putParams("a", "getTag");
        // showuid repeats the caller's own uid, so the tags requested are always the signed-in
        // user's.
        mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
        mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
        mDao.putParams("showuid", UserUtils.getInstance().getlogin().getUid());
        // The cache task always asks for page 1, whatever page the live requests have reached.
        mDao.putParams("page", 1);
        mDao.executeCacheDataTask(dataListener);
    }

    @Override
    public void registerListener(BaseBizListener listener) {
        this.mListener = listener;
    }

    @Override
    public void startData(Object... objects) {

        mDao.putParams("c", "my");
        mDao.putParams("a", "getTag");
        mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
        mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
        mDao.putParams("showuid", UserUtils.getInstance().getlogin().getUid());
        // The first-page request passes true to isCacheData, and onNextUpdate passes false.
        mDao.isCacheData(true);
        mDao.startTask();
    }

    public void onNextUpdate(Object... objects) {

        mDao.putParams("c", "my");
        mDao.putParams("a", "getTag");
        mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
        mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
        mDao.putParams("showuid", UserUtils.getInstance().getlogin().getUid());
        mDao.isCacheData(false);
        mDao.nextTask();
    }

    public void deleteData(String tagid) {

        // Object.class is the result type because the delete callbacks pass on only the status,
        // never parsed data.
        mDeleteDao = new BazaarGetDao<>("https://api.app.example/3.0.4/index.php", Object.class, 0);
        mDeleteDao.registerListener(new DeleteLoadListener());
        mDeleteDao.putParams("c", "tag");
        mDeleteDao.putParams("a", "del");
        mDeleteDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
        mDeleteDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
        mDeleteDao.putParams("tagid", tagid);
        mDeleteDao.isCacheData(false);
        mDeleteDao.isRequestCache(false);
        // Unlike the load path, delete calls asyncDoAPI rather than startTask or nextTask.
        mDeleteDao.asyncDoAPI();
    }

    public void setDeleteBizListener(BaseBizListener listener) {
        this.mDeleteListener = listener;
    }

    class DeleteLoadListener extends BaseLoadListener {

        @Override
        public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            // A delete carries no data or page, so the first two arguments are null and only the
            // status is meaningful.
            mDeleteListener.dataResult(null, null, mDeleteDao.getStatus());
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            // Delete errors pass getContent(), whereas load errors in MyLabelListener pass
            // getErrmsg().
            mDeleteListener.errerResult(result.getCode(), result.getContent());
        }
    }

    class MyLabelListener extends BaseLoadListener {

        @Override
        public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            // Requires registerListener to have been called; mListener is not checked for null.
            mListener.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }
}
