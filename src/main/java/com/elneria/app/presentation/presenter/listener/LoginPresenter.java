/*
 * Runs one account operation through UserLoginBiz and routes its outcome. onExecute records the
 * AccountType from the first argument and hands every argument to the business object, which
 * answers through the typed dataResult or errerResult. Logout and registration-code results go to
 * the optional PresenterResultListener. Every other type is treated as a login, register or bind:
 * success hands the data to ChatLogin for chat sign-in, and failure goes to AccountRegistry.
 * Successful results of the listed types are also counted with ZhuGeStatisticsUtils. initPresenter
 * must run before onExecute because it builds the business object.
 */
package com.elneria.app.presentation.presenter.listener;

import android.content.Context;

import com.elneria.app.R;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.module.exception.ExceptionObserver;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.presentation.model.business.login.LoginBizListener;
import com.elneria.app.presentation.model.business.login.UserLoginBiz;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.login.AccountDto.RegistType;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.events.EventBroadcaster;

/**
 * 展示层对于登录的实现<br>
 */
public class LoginPresenter implements LoginBizListener, Presenter {

	/**
	 * Built in initPresenter and null before then, so calling onExecute first throws
	 * NullPointerException.
	 */
	private UserLoginBiz userLoginBiz;
	/**
	 * Optional, since most LoginManager flows never set it; every use checks it for null.
	 */
	private PresenterResultListener presenter;
	private Context context;
	private AccountDto.AccountType accountType;// 账号类型

	@Override
	public void registerListener(Object listener) {
		// Throws ClassCastException unless listener is a PresenterResultListener.
		this.setPresenter((PresenterResultListener) listener);
	}

	@Override
	public void initPresenter(Context context) {
		this.context = context;
		// Each init builds a new business object and subscribes this presenter to its callbacks.
		userLoginBiz = new UserLoginBiz();
		userLoginBiz.initBiz(context);
		userLoginBiz.registerListener(this);
	}

	protected UserLoginBiz getLoginBiz() {
		return userLoginBiz;
	}

	@Override
	public void onExecute(Object... params) {
		// The first argument must be an AccountType or the cast throws. A call with no arguments
		// keeps any earlier type.
		if (params.length > 0) {
			accountType = (AccountType) params[0];
		}
		userLoginBiz.startData(params);
	}

	public void requestVerification(PresenterResultListener presenter, String mobile, int payload){
		// The adapter sends the biz's untyped callbacks to the given listener instead of this
		// presenter's own handlers.
		userLoginBiz.requestVerification(new PresenterCallbackAdapter(presenter), mobile, payload);
	}

	public void setPresenter(PresenterResultListener presenter) {
		this.presenter = presenter;
	}

	/**
	 * Left empty: this class reacts only to the typed callbacks below.
	 */
	@Override
	public void dataResult(Object returnData, Page page, int code) {
	}

	@Override
	public void errerResult(int code, String msg) {
	}

	@Override
	public void dataResult(AccountType type, Object returnData, Page page, int code) {

		if (type == AccountType.LOGOUT_USER) {
			// Code 1 means success in every branch here. The null broadcast is sent only when a
			// listener is set, but the local flags are cleared either way.
			if (code == 1) {
				if (presenter != null) {
					presenter.dataResult(null, null, code);
					EventBroadcaster.getInstance().broadcast((Object) null);
				}
				// 退出后修改本地登录状态和登录信息
				LoginManager.getInstance().setLoggedIn(false);
				LoginManager.getInstance().setRemember(false);
			} else {
				if (presenter != null) {
					presenter.errerResult(code, null);
				}
			}

		} else if (type == AccountType.GET_REG_CODE) {
			if (code == 1) {
				if (presenter != null) {
					presenter.dataResult(null, null, code);
				}
			} else {
				if (presenter != null) {
					presenter.errerResult(code, null);
				}
			}
		} else {
			// QQ 登录和微信登录
			if (type == AccountType.QQ_TYPE || type == AccountType.WEIXIN_TYPE) {
				if (code == 1) {
					RegisterLoginItem item = (RegisterLoginItem) returnData;

					// 环信自动登录
					ChatLogin.getInstance().loginUesr(context, type, returnData, page, code);
					ExceptionObserver.startLoginExceptionInform("客户端登陆成功");
					// QQ and Weixin successes are both tracked through trackQqLogin.
					EventTracker.getInstance().trackQqLogin(context, true);
				} else {
					AccountRegistry.getInstance().dispatchAccountError(type, code, null);
				}
			} else {
				if (code == 1) {
					// The cast runs only for non-register types, thanks to short-circuiting.
					// Tracking needs clientReg 1; for example, a COMMON_TYPE success with
					// clientReg 0 skips it.
					if ((type != AccountType.REGISTER_COMMON && type != AccountType.REGISTER_SUPPORT)
							&& ((RegisterLoginItem) returnData).getClientReg() == 1) {
						EventTracker.getInstance().trackPhoneLogin(context, true);
					}
					// 环信自动登录
					ChatLogin.getInstance().loginUesr(context, type, returnData, page, code);
					ExceptionObserver.startLoginExceptionInform("客户端登陆成功");
				} else {
					AccountRegistry.getInstance().dispatchAccountError(type, code, null);
				}
			}

		}
		// Runs after every typed data result, including logout and code requests, but records only
		// successes of the types listed in reportLoginEvent.
		reportLoginEvent(type, code);
	}

	@Override
	public void errerResult(AccountType type, int code, String msg) {
		if (type == AccountType.LOGOUT_USER) {
			if (presenter != null) {
				presenter.errerResult(code, msg);
			}
			// 退出登录时，无论退出是否成功都要清除本地保存的登录状态
			LoginManager.getInstance().setLoggedIn(false);
		} else if (type == AccountType.GET_REG_CODE) {
			if (presenter != null) {
				presenter.errerResult(code, msg);
			}
		} else {
			// 登录失败
			ExceptionObserver.startLoginExceptionInform("客户端登陆失败");
			// Login, register and bind failures reach listeners registered through
			// LoginManager.dispatchAccountResult.
			AccountRegistry.getInstance().dispatchAccountError(type, code, msg);
		}
		// This runs after the branch above, so a QQ or Weixin failure is both dispatched and
		// tracked.
		if(type == AccountType.QQ_TYPE || type == AccountType.WEIXIN_TYPE){
			EventTracker.getInstance().trackQqLogin(context, false);
		}
	}

	private void reportLoginEvent(AccountType type, int code) {
		if (code == 1) {
			ZhuGeStatisticsUtils statistics = null;
			switch (type) {

				case REGISTER_COMMON:// 注册 手机注册
					if (context != null) {
						statistics = new ZhuGeStatisticsUtils(context);
						statistics.putParam(context.getResources().getString(R.string.zhuge_register_mode), "手机注册");
						statistics.onEvent(context.getResources().getString(R.string.zhuge_register));
					}
					break;
				case REGISTER_SUPPORT:// 第三方注册
					// The register mode comes from the biz's stored RegistType. A type other than
					// QQ or WX still fires the register event, only without a mode parameter.
					if (userLoginBiz != null && userLoginBiz.getmRegistType() != null && context != null) {
						statistics = new ZhuGeStatisticsUtils(context);
						if (userLoginBiz.getmRegistType() == RegistType.QQ) {
							statistics.putParam(context.getResources().getString(R.string.zhuge_register_mode), "QQ注册");
						} else if (userLoginBiz.getmRegistType() == RegistType.WX) {
							statistics.putParam(context.getResources().getString(R.string.zhuge_register_mode), "微信注册");
						}
						statistics.onEvent(context.getResources().getString(R.string.zhuge_register));
					}
					break;
				case QQ_TYPE:// 登录 第三方登录
					if (context != null) {
						statistics = new ZhuGeStatisticsUtils(context);
						statistics.putParam(context.getResources().getString(R.string.zhuge_login_mode), "QQ登录");
						statistics.onEvent(context.getResources().getString(R.string.zhuge_login));
					}
					break;
				case WEIXIN_TYPE:// 登录
					if (context != null) {
						statistics = new ZhuGeStatisticsUtils(context);
						statistics.putParam(context.getResources().getString(R.string.zhuge_login_mode), "微信登录");
						statistics.onEvent(context.getResources().getString(R.string.zhuge_login));
					}
					break;
				case BIND_ACCOUNT:// 注册  pc用户绑定
					if (userLoginBiz != null && userLoginBiz.getmRegistType() != null & context != null) {
						// Only a COMMON register type is recorded; other bind types record
						// nothing.
						if (userLoginBiz.getmRegistType() == RegistType.COMMON) {
							statistics = new ZhuGeStatisticsUtils(context);
							statistics.putParam(context.getResources().getString(R.string.zhuge_register_mode), "pc绑定");
							statistics.onEvent(context.getResources().getString(R.string.zhuge_register));
						}
					}
					break;
				case COMMON_TYPE:// 手机登录
					if (context != null) {
						statistics = new ZhuGeStatisticsUtils(context);
						statistics.putParam(context.getResources().getString(R.string.zhuge_login_mode), "手机登录");
						statistics.onEvent(context.getResources().getString(R.string.zhuge_login));
					}
					break;

				default:
					break;
			}
		}
	}
	/**
	 * Forwards only the untyped callbacks to the wrapped listener and ignores the typed ones. A
	 * null listener throws on the first callback.
	 */
	private class PresenterCallbackAdapter implements LoginBizListener {
		PresenterResultListener presenter;

		public PresenterCallbackAdapter(PresenterResultListener presenter) {
			this.presenter = presenter;
		}

		@Override
		public void dataResult(Object returnData, Page page, int code) {
			this.presenter.dataResult(returnData, page, code);
		}

		@Override
		public void errerResult(int code, String msg) {
			this.presenter.errerResult(code, msg);
		}

		@Override
		public void dataResult(AccountType type, Object returnData, Page page, int code) {}

		@Override
		public void errerResult(AccountType type, int code, String msg) {}
	}
}
