/*
 * Looks up users by phone number with a POST through BazaarPostDao. Each request sends controller
 * "user" and action "getUserByTel" together with the login fields. The DAO's list, page and status
 * are then reported to a single BaseBizListener. Unlike the GET-based classes, it implements
 * IBaseBiz directly and registers itself as the DAO's load listener.
 */
package com.elneria.app.presentation.model.business.addressbook;

import android.content.Context;

import com.elneria.app.module.netwock.BazaarPostDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.HashMap;

public class AddressBookBiz extends BaseLoadListener implements IBaseBiz<BaseBizListener> {
    private BaseBizListener mBizlistener;
    private BazaarPostDao<PersionInfoBean> mPostDao;
    /**
     * Reused across calls and cleared at the start of each initParams, so keys from an earlier
     * call do not remain in the map.
     */
    HashMap<String, Object> mDataMap = new HashMap<>();

    public AddressBookBiz(Context context) {
        initBiz(context);
    }

    @Override
    public void initBiz(Context context) {


        mPostDao = new BazaarPostDao<PersionInfoBean>("http://api.example/3.0.4/index.php", PersionInfoBean.class, 0);
        mPostDao.registerListener(this);
    }

    @Override
    public void registerListener(BaseBizListener listener) {
        this.mBizlistener = listener;
    }

    @Override
    public void startData(Object... t) {
        initParams(t);
        mPostDao.asyncDoAPI();
    }

    private void initParams(Object[] t) {
        mDataMap.clear();
        mDataMap.put("c", "user");
        mDataMap.put("a", "getUserByTel");
        if (LoginManager.getInstance().isLoggedIn()) {
            mDataMap.put("uid", LoginManager.getInstance().getUid());
            mDataMap.put("showuid", LoginManager.getInstance().getUid());
            mDataMap.put("authcode", LoginManager.getInstance().getAuthcode());
        } else {
            mDataMap.put("uid", "");
            mDataMap.put("showuid", "");
            mDataMap.put("authcode", "");
        }
        // The map entries are added as URL parameters, while tel below is added with putParams
        // instead.
        mPostDao.putAllURLParams(mDataMap);

        // Only the first argument is used, through toString. With null or no arguments, tel is
        // sent empty. For example, startData("12345") sends tel=12345.
        if (t != null && t.length>0) {
            mPostDao.putParams("tel", t[0].toString());
        }else {
            mPostDao.putParams("tel","");
        }


    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        // If no listener has been registered, the results are dropped without notice.
        if (mBizlistener!=null) {
            mBizlistener.dataResult(mPostDao.getList(), mPostDao.getPage(), mPostDao.getStatus());
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mBizlistener!=null) {
            mBizlistener.errerResult(result.getCode(), result.getErrmsg());
        }
    }
}
