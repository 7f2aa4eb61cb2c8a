/*
 * Fetches user info through UserInfoBiz and stores it locally. initPresenter builds the biz and
 * subscribes this object, and onExecute passes its arguments straight through. Both callbacks
 * forward to the PresenterResultListener, which must be set first because neither checks it for
 * null.
 */
package com.elneria.app.presentation.presenter.listener;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.login.UserInfoBiz;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * 展示层对于用户获取用户信息的实现<br>
 */
public class UserInfoPresenter implements BaseBizListener, Presenter {

	private UserInfoBiz userInfoBiz;
	private PresenterResultListener presenter;
	@SuppressWarnings("unused")
	private Context context;

	@Override
	public void registerListener(Object listener) {
		this.setPresenter((PresenterResultListener) listener);
	}

	@Override
	public void initPresenter(Context context) {
		this.context = context;
		userInfoBiz = new UserInfoBiz();
		userInfoBiz.initBiz(context);
		userInfoBiz.registerListener(this);
	}

	@Override
	public void onExecute(Object... params) {
		userInfoBiz.startData(params);
	}

	public void setPresenter(PresenterResultListener presenter) {
		this.presenter = presenter;
	}

	@Override
	public void dataResult(Object returnData, Page page, int code) {
		// On code 1 the result is cast to Bean_UserInfo and saved before the listener sees it, so
		// LoginManager.getUserInfo can find it by uid. Any other code is reported as an error with
		// an empty message.
		if (code == 1) {
			Bean_UserInfo info = (Bean_UserInfo) returnData;
			AppInitializer.getDatabaseProvider().save(info);
			presenter.dataResult(returnData, page, code);
		} else {
			presenter.errerResult(code, "");
		}
	}

	@Override
	public void errerResult(int code, String msg) {
		// The biz's own error message is passed through unchanged.
		presenter.errerResult(code, msg);
	}

}
