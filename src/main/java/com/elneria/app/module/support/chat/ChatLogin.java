package com.elneria.app.module.support.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMError;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.module.support.chat.domain.User;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.HuanxinHelper;

import java.util.Map;

/**
 * 环信登录
 * <p>
 * Sets up the chat SDK when the app starts and logs into the chat server with the im_user and
 * im_pass the app server returned at login or registration. Only after the chat login succeeds is
 * the account stored as logged in and the result handed to the AccountRegistry listeners of the
 * account type; a failed chat login reaches them as an error.
 */
public class ChatLogin {

	private static ChatLogin instance;

	private HuanxinHelper huanxinHelper;

	private Handler mainHandler;

	private ChatLogin() {
	}

	public static synchronized ChatLogin getInstance() {
		if (instance == null) {
			instance = new ChatLogin();
		}
		return instance;
	}

	/**
	 * Sets up the chat SDK and its listeners once; later calls do nothing. An IM account still
	 * stored from the last run (its password is cleared on logout) is logged in again, so a user
	 * who did not log out stays logged in after a restart.
	 */
	public synchronized void init(Context context) {
		if (huanxinHelper == null) {
			huanxinHelper = new HuanxinHelper();
			huanxinHelper.onInit(context);
			autoLogin();
		}
	}

	private void autoLogin() {
		if (huanxinHelper.getModel() == null || EMChat.getInstance().isLoggedIn()) {
			return;
		}
		String hxId = huanxinHelper.getHXId();
		String password = huanxinHelper.getPassword();
		if (TextUtils.isEmpty(hxId) || TextUtils.isEmpty(password)) {
			return;
		}
		EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// Rejected credentials make the account count as logged out (LoginManager.isLoggedIn).
				if (code == EMError.INVALID_PASSWORD_USERNAME) {
					huanxinHelper.setPassword(null);
				}
			}
		});
	}

	/**
	 * Logs into the chat server with the account in data (a RegisterLoginItem from the login or
	 * registration request of this type). page and code are handed on unchanged with the result.
	 */
	public void loginUesr(Context context, final AccountDto.AccountType type, Object data, final Page page,
			final int code) {
		if (huanxinHelper == null && context != null) {
			init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		if (!(data instanceof RegisterLoginItem) || TextUtils.isEmpty(((RegisterLoginItem) data).getIm_user())) {
			postError(type, code, "no chat account");
			return;
		}
		final RegisterLoginItem item = (RegisterLoginItem) data;
		final String imUser = item.getIm_user();
		final String imPass = item.getIm_pass();
		EMChatManager.getInstance().login(imUser, imPass, new EMCallBack() {
			@Override
			public void onSuccess() {
				if (huanxinHelper != null) {
					huanxinHelper.setHXId(imUser);
					huanxinHelper.setPassword(imPass);
					// The contact list of a previous account must not be reused.
					huanxinHelper.setContactList(null);
				}
				item.setIsLogin(1);
				LoginManager.getInstance().saveLoginItem(item);
				// The account's own user info, which messages carry to the peer, as the old login saved it.
				AppInitializer.getDatabaseProvider().save(UserInfoGetUtils.copyUserInfo(item));
				runOnMain(new Runnable() {
					@Override
					public void run() {
						AccountRegistry.getInstance().dispatchAccountData(type, item, page, code);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int errorCode, String message) {
				postError(type, errorCode, message);
			}
		});
	}

	private void postError(final AccountDto.AccountType type, final int code, final String message) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				AccountRegistry.getInstance().dispatchAccountError(type, code, message);
			}
		});
	}

	/**
	 * Chat SDK callbacks may come from a worker thread; account listeners update screens.
	 */
	private void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			mainHandler.post(runnable);
		}
	}

	/**
	 * Logs out of the chat server; callback may be null. Its onSuccess follows a successful logout.
	 */
	public void logout(EMCallBack callback) {
		if (huanxinHelper != null) {
			huanxinHelper.logout(callback);
		} else {
			EMChatManager.getInstance().logout(callback);
		}
	}

	/**
	 * Chat contacts of the logged-in account keyed by IM username, or null before init or login.
	 */
	public Map<String, User> getContactList() {
		return huanxinHelper != null ? huanxinHelper.getContactList() : null;
	}
}
