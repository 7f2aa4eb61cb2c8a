/*
 * Sends a message with a tid and optional images through a BitmapUploadDao. The constructor builds
 * the DAO, fixes its URL parameters and attaches a listener. startData then fills the per-call
 * fields from a SentTopicContentBean and starts the asynchronous upload. The listener passes the
 * DAO's data, page and status, or the error code and message, to the registered BaseBizListener.
 * Without a registered listener, the outcome is dropped.
 */
package com.elneria.app.presentation.model.business.sendtopic;

import android.content.Context;

import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.module.netwock.BitmapUploadDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.BitmapUploadDto;
import com.elneria.app.presentation.model.dto.ReplyDto;
import com.elneria.app.presentation.model.dto.SentTopicContentBean;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.HashMap;
import java.util.Map;

public class SentResponseBiz implements IBaseBiz<BaseBizListener> {

    private BitmapUploadDao<ReplyDto> mDao;

    private BaseBizListener mBizlistener;

    public SentResponseBiz(Context context) {
        initBiz(context);
    }

    @Override public void initBiz(Context context) {
        mDao = new BitmapUploadDao<ReplyDto>("http://api.example/3.0.4/index.php", ReplyDto.class,
                1);
        operateURLParams();

        mDao.registerListener(new SentTopicLoadListener());
    }

    /**
     * Sets the "c" and "a" values as URL parameters once, at construction. This keeps them apart
     * from the parameters that startData adds on each call.
     */
    private void operateURLParams() {
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("c", "posts");
        urlParams.put("a", "setPosts");

        mDao.putAllURLParams(urlParams);
    }

    @Override public void registerListener(BaseBizListener listener) {
        this.mBizlistener = listener;
    }

    @Override public void startData(Object... args) {
        new BitmapUploadDto();
        // Only args[0] is read, and it must be a SentTopicContentBean. With null args, nothing is
        // sent.
        if (args != null) {
            SentTopicContentBean bean = (SentTopicContentBean) args[0];
            mDao.putParams("message", bean.getContent());
            mDao.putParams("uid", LoginManager.getInstance().getUid());
            // uid and authcode come from LoginManager at send time, so every reply uses the login
            // that is current then.
            mDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
            mDao.putParams("tid", bean.getTid());
            // The image paths are handed over before asyncDoAPIs, so they are part of this upload.
            mDao.setImgPath(bean.getImgs());
            LogUtils.i("test", "回复" + bean.toString());
            mDao.asyncDoAPIs();
        }
    }

    class SentTopicLoadListener extends BaseLoadListener {
        @Override public void onError(Result result) {
            super.onError(result);
            if (mBizlistener != null) {
                mBizlistener.errerResult(result.getCode(), result.getErrmsg());
            }
        }

        @Override public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            if (mBizlistener != null) {
                mBizlistener.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
            }
        }
    }
}
