/*
 * Loads a user list filtered by sex and passes the outcome to one listener. initBiz builds the DAO
 * and registers this object as its load listener, so it must run before any request.
 * registerListener must come before a response, because both callbacks use mListener without a
 * null check. startData, nextData and startCacheData set the same keys and then request the first
 * page, the next page or cached page 1.
 */
package com.elneria.app.presentation.model.business.friend;

import android.content.Context;

import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.FirendDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class MakeFriendBiz extends BaseLoadListener implements IBaseBiz<BaseBizListener> {

	private BazaarGetDao mDao;

	private BaseBizListener mListener;

	@Override
	public void initBiz(Context context) {
		mDao = new BazaarGetDao<>(
				"http://api.app.example/3.0.4/index.php",
				FirendDto.class, 0);
		mDao.registerListener(this);
	}

	public void registerListener(BaseBizListener listener) {
		this.mListener = listener;
	}

	@Override
	public void startData(Object... objects) {
		mDao.putParams("c", "firend");
		mDao.putParams("a", "getUserList");
		if (LoginManager.getInstance().isLoggedIn()) {
			mDao.putParams("uid", LoginManager.getInstance().getUid());
		} else {
			// A signed-out user sends uid 0, so the key is always set and replaces any uid put by
			// an earlier signed-in call.
			mDao.putParams("uid", 0);
		}
		// objects[0] supplies the sex filter and must be present; startData, nextData and
		// startCacheData all read it.
		mDao.putParams("sex", objects[0]);
		mDao.startTask();
	}

	public void nextData(Object... objects) {
		mDao.putParams("c", "firend");
		mDao.putParams("a", "getUserList");
		if (LoginManager.getInstance().isLoggedIn()) {
			mDao.putParams("uid", LoginManager.getInstance().getUid());
		} else {
			mDao.putParams("uid", 0);
		}
		mDao.putParams("sex", objects[0]);
		mDao.nextTask();
	}

	public void startCacheData(CacheDataListener<FirendDto> dataListener, Object... objects) {
		mDao.putParams("c", "firend");
		mDao.putParams("a", "getUserList");
		if (LoginManager.getInstance().isLoggedIn()) {
			mDao.putParams("uid", LoginManager.getInstance().getUid());
		} else {
			mDao.putParams("uid", 0);
		}
		mDao.putParams("sex", objects[0]);
		mDao.putParams("page",1);
		mDao.executeCacheDataTask(dataListener);
	}


	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		// The list, page and status are read from the DAO at callback time, after super.onComplete
		// has run.
		mListener.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		// Errors pass result.getContent() as the message, not getErrmsg().
		mListener.errerResult(result.getCode(), result.getContent());
	}
}
