/*
 * Front door for account work. Each login, register, bind and code request builds a fresh
 * LoginPresenter, binds it to a Context and runs it with an AccountType first, followed by that
 * type's own arguments. The outcome is routed by LoginPresenter, not by this class. Local login
 * state lives in the RegisterLoginItem row with id 1. The read helpers trust that row only when
 * isLoggedIn agrees, and isLoggedIn also requires the chat SDK session. Listener and flag
 * bookkeeping passes straight through to the AccountRegistry singleton, keyed by caller-chosen
 * strings.
 */
package com.elneria.app.presentation.presenter.listener;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChat;
import com.elneria.app.module.exception.ExceptionObserver;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.login.AccountDto.RegistType;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.events.AccountRegistry.AccountListener;
import com.elneria.app.presentation.presenter.events.AccountRegistry.FlagListener;

import java.util.List;

public class LoginManager {
	private static LoginManager instance;

	/**
	 * Lazily creates the shared instance on first call; the class holds no state of its own beyond
	 * this reference.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * When any item is already stored, the new one goes to update, which relies on the provider
	 * matching it to the existing row. A null or empty list means nothing is stored yet, so the
	 * item is saved as the first row.
	 */
	public void saveLoginItem(RegisterLoginItem item) {
		List<RegisterLoginItem> itemList = AppInitializer.getDatabaseProvider().queryAll(RegisterLoginItem.class);
		if (itemList != null && itemList.size() > 0) {
			AppInitializer.getDatabaseProvider().update(item);
		} else {
			AppInitializer.getDatabaseProvider().save(item);
		}
	}

	/**
	 * LoginPresenter reports login, register and bind failures to AccountRegistry through
	 * dispatchAccountError with the same AccountType.
	 */
	public void dispatchAccountResult(AccountType type, AccountListener listener, String key){
		AccountRegistry.getInstance().addAccountListener(type, listener, key);
	}

	/**
	 * No result listener is set here, so success goes on to ChatLogin and failure to
	 * AccountRegistry.
	 */
	public void loginByQq(Context context, String accessToken, String openId){
		LoginPresenter presenter = new LoginPresenter();
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.QQ_TYPE, accessToken, openId);
	}

	/**
	 * The argument order, openId before token, is the reverse of loginByQq.
	 */
	public void loginByWeixin(Context context, String openId, String wxToken){
		LoginPresenter presenter = new LoginPresenter();
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.WEIXIN_TYPE, openId, wxToken);
	}

	public void loginByCommon(Context context, String mobile, String code) {
		LoginPresenter presenter = new LoginPresenter();
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.COMMON_TYPE, mobile, code);
	}

	/**
	 * Device details travel after mobile and code in this fixed order; no result listener is set.
	 */
	public void registerCommon(Context context, String mobile, String code, String mac, String cid, String devicePlatForm, String deviceType ) {

		LoginPresenter presenter = new LoginPresenter();
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.REGISTER_COMMON, mobile, code, mac, cid, devicePlatForm, deviceType);

	}

	public void registerSupport(Context context, RegistType type, String accessToken, String openId, String nickName,
								String devicePlatForm, String deviceType, String photo) {
		LoginPresenter presenter = new LoginPresenter();
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.REGISTER_SUPPORT, type, accessToken, openId, nickName, devicePlatForm,
				deviceType, photo);
	}


	/**
	 * Chat logout runs first. The server logout follows once it succeeds or fails, on the UI
	 * thread, so context must be an Activity.
	 */
	public void logout(Context context, PresenterResultListener listener) {
		ChatLogin.getInstance().logout(new LogoutCallback(this, context, listener));
	}

	/**
	 * This request sets a PresenterResultListener before initPresenter. LoginPresenter's
	 * GET_REG_CODE branch calls its dataResult on code 1 and errerResult otherwise.
	 */
	public void requestRegisterCode(Context context, PresenterResultListener listener, String mobile) {
		LoginPresenter presenter = new LoginPresenter();
		presenter.setPresenter(listener);
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.GET_REG_CODE, mobile);
	}

	public void bindAccount(Context context, RegistType type, String accessToken, String openId, String mobile,
			String code) {
		LoginPresenter presenter = new LoginPresenter();
		presenter.initPresenter(context);
		presenter.onExecute(AccountType.BIND_ACCOUNT, type, accessToken, openId, mobile, code);
	}

	public boolean isLoggedIn() {
		boolean isLoggedIn = false;
		RegisterLoginItem item = null;
		// Queries the row twice, once to test and once to keep it.
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
		}
		// With no row, the flag stays false. For example, a missing row and a live chat login
		// still returns false.
		if (item != null) {
			isLoggedIn = item.getIsLogin() == 1;
			if (!isLoggedIn) {
				ExceptionObserver.startLoginStateExceptionInform("客户端账号未登录");
			} else {
				ExceptionObserver.startLoginStateExceptionInform("客户端账号已登录");
			}
		}
		// Overrides a true local flag. A row with isLogin 1 still yields false when the chat SDK
		// reports no login.
		if (EMChat.getInstance() != null) {
			if (!EMChat.getInstance().isLoggedIn()) {
				isLoggedIn = false;
				ExceptionObserver.startLoginStateExceptionInform("环信账号未登录");
			}
		}
		return isLoggedIn;
	}

	/**
	 * Does nothing when no row exists. It writes 1 or 0 and stores the row with save.
	 */
	public void setLoggedIn(boolean isLoggedIn) {
		RegisterLoginItem item = null;
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
		}
		if (item != null) {
			item.setIsLogin(isLoggedIn ? 1 : 0);
			AppInitializer.getDatabaseProvider().save(item);
		}
	}

	/**
	 * Returns null when isLoggedIn is false, even if the row exists. The same rule applies to the
	 * getters below.
	 */
	public RegisterLoginItem getLoginItem() {
		RegisterLoginItem item = null;
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			if (isLoggedIn()) {
				item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
			}
		}
		return item;
	}

	/**
	 * Each call queries the row twice and runs isLoggedIn, so it also sends login-state messages
	 * to ExceptionObserver.
	 */
	public String getUid() {
		String uid = null;
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			if (isLoggedIn()) {
				uid = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1).getUid();
			}
		}
		return uid;
	}

	public String getAuthcode() {
		String authcode = null;
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			if (isLoggedIn()) {
				authcode = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1).getAuthcode();
			}
		}
		return authcode;
	}

	public String getUserToken() {
		String userToken = null;
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			if (isLoggedIn()) {
				userToken = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1).getUserToken();
			}
		}
		return userToken;
	}

	/**
	 * Returns false and writes nothing when the row is missing or token is null or empty. Unlike
	 * the getters, it does not check isLoggedIn.
	 */
	public boolean setUserToken(String token) {
		boolean isSuccess = false;
		RegisterLoginItem item = null;
		if (AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1) != null) {
			item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
		}
		if (item != null && !TextUtils.isEmpty(token)) {
			item.setUserToken(token);
			AppInitializer.getDatabaseProvider().save(item);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Keyed by uid rather than by id 1. Returns null for an empty uid, a missing row or a
	 * logged-out state.
	 */
	public Bean_UserInfo getUserInfo(String uid) {
		Bean_UserInfo info = null;
		if (!TextUtils.isEmpty(uid)) {
			if (AppInitializer.getDatabaseProvider().query(Bean_UserInfo.class, uid) != null) {
				if (isLoggedIn()) {
					info = AppInitializer.getDatabaseProvider().query(Bean_UserInfo.class, uid);
				}
			}
		}
		return info;
	}

	/**
	 * A null listener or key is ignored without notice.
	 */
	public void setCallback(FlagListener listener, String key){
		if(listener != null && key != null){
			AccountRegistry.getInstance().addFlagListener(listener, key);
		}
	}

	/**
	 * LoginPresenter calls this with false after a successful logout.
	 */
	public void setRemember(boolean save){
		AccountRegistry.getInstance().notifyFlagChanged(save);
	}

	/**
	 * Removes the flag listener registered under key.
	 */
	public void saveAccount(String key){
		AccountRegistry.getInstance().removeFlagListener(key);
	}

	public boolean verifyAccount(String key){
		return AccountRegistry.getInstance().hasFlagListener(key);
	}

	/**
	 * Checks the account-listener registry, not the flag one used by verifyAccount.
	 */
	public boolean verifyPassword(String key){
		return AccountRegistry.getInstance().hasAccountListener(key);
	}

	public void removeAccount(String key){
		AccountRegistry.getInstance().removeAccountListener(key);
	}

}
