package com.elneria.app.presentation.model.business.message;

import android.content.Context;

import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.SystemMessageCountDto;
import com.elneria.app.presentation.model.dto.SystemMessageDto;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 系统消息处理
 *
 */
public class SystemMessageBiz extends BaseLoadListener implements IBaseBiz<BaseBizListener> {

    public static final int SYSTEM_MESSAGE_TYPE = 1;
    public static final int SYSTEM_MESSAGE_COUNT_TYPE = 0;
    private int mType;
    private BazaarGetDao mDao;
    private BaseBizListener mListener;
    private Context mContext;

    @Override
    public void initBiz(Context context) {
        mContext = context;
        mDao = new BazaarGetDao<SystemMessageCountDto>("http://api.app.example/3.0.4/index.php",
                SystemMessageCountDto.class, 1);
        mDao.registerListener(this);
        mType = SYSTEM_MESSAGE_COUNT_TYPE;
        mDao.isRequestCache(false);
    }

    @Override
    public void registerListener(BaseBizListener listener) {
        mListener = listener;
    }

    public void initSystemBiz(Context context) {
        mContext = context;
        mDao = new BazaarGetDao<SystemMessageDto>("http://api.app.example/3.0.4/index.php",
                SystemMessageDto.class, 0);
        mDao.registerListener(this);
        mType = SYSTEM_MESSAGE_TYPE;
    }

    /**
     * 请求系统消息
     */
    public void startCacheData(CacheDataListener listener) {
        if (UserUtils.getInstance().isLogin()) {
            mDao.putParams("c", "notice");
            mDao.putParams("a", "nlist");
            mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
            mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
            mDao.putParams("type", "system");
            mDao.putParams("page", 1);
            mDao.executeCacheDataTask(listener);
        }
    }

    /**
     * 请求系统消息
     */
    public void startSystemData() {
        if (UserUtils.getInstance().isLogin()) {
            mDao.putParams("c", "notice");
            mDao.putParams("a", "nlist");
            mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
            mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
            mDao.putParams("type", "system");
            mDao.isCacheData(false);
            mDao.startTask();
        }
    }

    /**
     * 请求下一页系统消息
     */
    public void nextSystemData() {
        if (UserUtils.getInstance().isLogin()) {
            mDao.putParams("c", "notice");
            mDao.putParams("a", "nlist");
            mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
            mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
            mDao.putParams("type", "system");
            mDao.nextTask();
        }
    }


    @Override
    public void startData(Object... args) {
        if (UserUtils.getInstance().isLogin()) {
            mDao.putParams("c", "notice");
            mDao.putParams("a", "getNewNum");
            mDao.putParams("uid", UserUtils.getInstance().getlogin().getUid());
            mDao.putParams("authcode", UserUtils.getInstance().getlogin().getAuthcode());
            mDao.putParams("type", "system");
            mDao.asyncDoAPI();
        }
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        switch (mType) {
            case SYSTEM_MESSAGE_TYPE:
                mListener.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
                break;
            case SYSTEM_MESSAGE_COUNT_TYPE:
                mListener.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        mListener.errerResult(result.getCode(), result.getErrmsg());
    }

}
