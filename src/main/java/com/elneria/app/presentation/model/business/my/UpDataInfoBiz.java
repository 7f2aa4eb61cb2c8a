/*
 * Uploads profile edits for the signed-in user, optionally with one image, and reports the outcome
 * to a BaseBizListener. The constructor builds a BitmapUploadDao, sets c=user and a=setUserInfo
 * once, and attaches SentTopicLoadListener. Each startData call then adds the session credentials
 * and every non-empty PersionInfoBean field before starting the async request. Register the
 * listener before calling startData, because results that arrive while none is set are dropped.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;
import android.text.TextUtils;

import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.module.netwock.BitmapUploadDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责上传个人资料
 */
public class UpDataInfoBiz implements IBaseBiz<BaseBizListener> {
    private BaseBizListener mBizlistener;
    /**
     * Created once in initBiz and reused by every startData call; on completion the listener reads
     * the parsed RegisterLoginItem back from it.
     */
    private BitmapUploadDao<RegisterLoginItem> mDao;

    public UpDataInfoBiz(Context context) {
        initBiz(context);
    }

    @Override
    public void initBiz(Context context) {
        mDao = new BitmapUploadDao<RegisterLoginItem>("http://api.app.example/3.0.4/index.php",
                RegisterLoginItem.class, 1);
        operateURLParams();
        mDao.registerListener(new SentTopicLoadListener());
    }

    /**
     * These fixed parameters go in once through putAllURLParams, kept apart from the per-call
     * values that startData adds with putParams.
     */
    private void operateURLParams() {
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("c", "user");// user
        urlParams.put("a", "setUserInfo");
        mDao.putAllURLParams(urlParams);
    }

    @Override
    public void registerListener(BaseBizListener listener) {
        this.mBizlistener = listener;
    }

    @Override
    public void startData(Object... objects) {
        // A null argument array does nothing; otherwise objects[0] must be a PersionInfoBean.
        if (objects != null) {
            PersionInfoBean info = (PersionInfoBean) objects[0];
            // uid and authcode come from the current LoginManager session, not from the bean.
            mDao.putParams("uid", LoginManager.getInstance().getUid());
            mDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
            // An empty nickname falls back to the one in the stored login item, and if there is no
            // login item no nickname is set. Example: a bean nickname of "" with a login item
            // nicknamed "abc" sends nickname=abc.
            if (TextUtils.isEmpty(info.getNickName())) {
                RegisterLoginItem loginItem = LoginManager.getInstance().getLoginItem();
                if (loginItem != null)
                    mDao.putParams("nickname", loginItem.getNickName());
            } else {
                mDao.putParams("nickname", info.getNickName());
            }
            // Each optional field below is sent only when non-empty, so a blank field is left out
            // of the request rather than sent as an empty string.
            if (!TextUtils.isEmpty(info.getSex()))
                mDao.putParams("sex", info.getSex());
            if (!TextUtils.isEmpty(info.getGrade()))
                mDao.putParams("education", info.getGrade());
            if (!TextUtils.isEmpty(info.getBirth()))
                mDao.putParams("birth", info.getBirth());
            if (!TextUtils.isEmpty(info.getReside()))
                mDao.putParams("reside", info.getReside());
            if (!TextUtils.isEmpty(info.getPhone()))
                mDao.putParams("phone", info.getPhone());
            if (!TextUtils.isEmpty(info.getQq()))
                mDao.putParams("qq", info.getQq());
            if (!TextUtils.isEmpty(info.getConstellation()))
                mDao.putParams("constellation", info.getConstellation());
            if (!TextUtils.isEmpty(info.getSigntext())) {
                mDao.putParams("signtext", info.getSigntext());
                LogUtils.i("test", info.getSigntext());
            }
            if (!TextUtils.isEmpty(info.getEmail()))
                mDao.putParams("email", info.getEmail());
            // The image goes in as a path inside a one-element array through setImgPath, not as a
            // plain parameter.
            if (!TextUtils.isEmpty(info.getImg()))
                mDao.setImgPath(new String[]{info.getImg()});
            if (!TextUtils.isEmpty(info.getSchool_class_info())) {
                mDao.putParams("school_class_info", info.getSchool_class_info());
            }
            LogUtils.i("test", "回复" + info.toString());
            // Starts the request; the outcome arrives later on SentTopicLoadListener.
            mDao.asyncDoAPIs();
        }
    }

    /**
     * Bridges the DAO callbacks to the Biz listener. The BaseLoadListener handling runs first,
     * then an error passes on its code and message, and completion passes the DAO's data, page and
     * status.
     */
    class SentTopicLoadListener extends BaseLoadListener {
        @Override
        public void onError(Result result) {
            super.onError(result);
            if (mBizlistener != null)
                mBizlistener.errerResult(result.getCode(), result.getErrmsg());

        }

        @Override
        public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            if (mBizlistener != null)
                mBizlistener.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
        }
    }
}
