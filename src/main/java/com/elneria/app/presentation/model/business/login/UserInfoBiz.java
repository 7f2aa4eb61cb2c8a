/*
 * Fetches one user's profile as a Bean_UserInfo through a single BazaarGetDao. initBiz must run
 * first: it stores the context and builds the DAO with caching turned off, so each call goes to
 * the network. startData adds the query parameters, registers this object as the DAO listener and
 * sends the request. onComplete passes the parsed data and the DAO status to the BaseBizListener
 * set by registerListener, and onError passes the error code and message.
 */
package com.elneria.app.presentation.model.business.login;

import android.content.Context;

import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class UserInfoBiz extends BaseLoadListener implements IBaseBiz<BaseBizListener> {

	private BazaarGetDao<Bean_UserInfo> 	mGetDao;
	private Context 					mContext;
	private BaseBizListener 				mListener;
	
	@Override
	public void initBiz(Context mContext) {
		this.mContext = mContext;
		mGetDao = new BazaarGetDao<Bean_UserInfo>("http://api.example/3.0.4/index.php",Bean_UserInfo.class,1);
		mGetDao.setNoCache();
		mGetDao.isRequestCache(false);
		mGetDao.isCacheData(false);
	}

	@Override
	public void registerListener(BaseBizListener listener) {
		mListener = listener;
	}

	@Override
	public void startData(Object... args) {
		mGetDao.putParams("a", "getUser");
		mGetDao.putParams("detail", 1);
		// args[0] is the id of the user to look up; an empty args array throws
		// ArrayIndexOutOfBoundsException here.
		mGetDao.putParams("getUid", args[0]);
		// The session uid and authcode are added only when someone is logged in.
		if (LoginManager.getInstance().isLoggedIn()) {
			mGetDao.putParams("uid", LoginManager.getInstance().getUid());
			mGetDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
		}
		mGetDao.registerListener(this);
		mGetDao.asyncDoAPI();
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		mListener.errerResult(result.getCode(),result.getErrmsg());
	}

	@Override
	public void onComplete(IDao.ResultType type) {
		super.onComplete(type);
		mListener.dataResult(mGetDao.getData(), null, mGetDao.getStatus());

	}

}
