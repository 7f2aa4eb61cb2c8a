/*
 * Runs account requests against one HTTP endpoint: password, QQ and WeChat login, registration
 * with an avatar upload, third-party account creation and binding, logout, and registration-code
 * requests. initBiz must be called first to build three shared DAOs (GET, POST and image upload)
 * with caching disabled. startData reads an AccountType from args[0] and calls the matching
 * request builder with the remaining arguments. Each request registers a LoginLoadListener tagged
 * with that AccountType; on completion it passes the DAO's data, page and status, or an error, to
 * the LoginBizListener. getRegCode, requestVerification and outLoginUser build a new GET DAO for
 * each call instead of using a shared one.
 */
package com.elneria.app.presentation.model.business.login;

import android.content.Context;

import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.module.netwock.BazaarPostDao;
import com.elneria.app.module.netwock.BitmapUploadDao;
import com.elneria.app.module.support.location.LocationInfoDto;
import com.elneria.app.module.support.location.LocationUtil;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UserLoginBiz implements IBaseBiz<LoginBizListener> {

	/**
	 * Shared GET DAO for QQ and WeChat login; each login call adds its parameters and registers a
	 * new listener on it.
	 */
	private BazaarGetDao 	mGetDao;
	/**
	 * Shared POST DAO for password login and account binding.
	 */
	private BazaarPostDao 	mPostDao;
	/**
	 * Shared upload DAO for both registration paths; it carries one image path next to the form
	 * fields.
	 */
	private BitmapUploadDao 	mImgUploadDao;
	private Context 			mContext;
	/**
	 * Set this through registerListener before startData, because each LoginLoadListener copies
	 * the value current at the time its request is built.
	 */
	private LoginBizListener 	mListener;
	AccountDto.RegistType mRegistType;//存第三方登录注册需要的registType用于请求后的保存是哪种类型

	@Override
	public void initBiz(Context mContext) {
		this.mContext = mContext;
		mGetDao = new BazaarGetDao<RegisterLoginItem>("http://api.example/3.0.4/index.php", RegisterLoginItem.class, 1);
		mPostDao = new BazaarPostDao<RegisterLoginItem>("http://api.example/3.0.4/index.php", RegisterLoginItem.class, 1);
		mImgUploadDao = new BitmapUploadDao<RegisterLoginItem>("http://api.example/3.0.4/index.php",RegisterLoginItem.class,1);
		mImgUploadDao.setNoCache();
		mGetDao.setNoCache();
		mPostDao.setNoCache();
	}

	@Override
	public void registerListener(LoginBizListener listener) {
		mListener = listener;
	}

	@Override
	public void startData(Object... args) {
		AccountDto.AccountType accountType = (AccountDto.AccountType) args[0];
		switch (accountType) {
		case QQ_TYPE:
			initQQ(String.valueOf(args[1]), String.valueOf(args[2]));
			break;
		case WEIXIN_TYPE:
			initWeixin(String.valueOf(args[1]), String.valueOf(args[2]));
			break;
		case COMMON_TYPE:
			initCommon(String.valueOf(args[1]), String.valueOf(args[2]));
			break;
		case REGISTER_COMMON:
			registerAccount(String.valueOf(args[1]), String.valueOf(args[2]), String.valueOf(args[3]), String.valueOf(args[4]), String.valueOf(args[5]), String.valueOf(args[6]));
			break;
		case REGISTER_SUPPORT:
			qqCreateAccount((AccountDto.RegistType) args[1],String.valueOf(args[2]), String.valueOf(args[3]), String.valueOf(args[4]), String.valueOf(args[5]), String.valueOf(args[6]), String.valueOf(args[7]));
			break;
		case LOGOUT_USER:
			outLoginUser();
			break;
		case BIND_ACCOUNT:
			BindAccount((AccountDto.RegistType) args[1],String.valueOf(args[2]), String.valueOf(args[3]), String.valueOf(args[4]), String.valueOf(args[5]));
			break;
		case GET_REG_CODE:
			getRegCode(String.valueOf(args[1]));
			break;
		// Any other AccountType sends no request, so no callback fires.
		default:
			break;
		}

	}

	/**
	 * Asks for a registration code for phoneNumber; the result reaches mListener tagged
	 * GET_REG_CODE.
	 */
	public void getRegCode(String phoneNumber){
		BazaarGetDao dao = new BazaarGetDao<Object>("http://api.example/3.0.4/index.php",Object.class, 3);
		dao.putParams("c", "user");
		dao.putParams("a", "getCodeByReg");
		dao.putParams("username", phoneNumber);
		dao.registerListener(new LoginLoadListener<BazaarGetDao<Object>>(dao, AccountDto.AccountType.GET_REG_CODE, mListener));
		dao.asyncDoAPI();
	}
	/**
	 * Checks a received code and reports to the listener argument, not to mListener, so it needs
	 * no registerListener call and its callbacks carry no AccountType. dao is final so that the
	 * anonymous listener can read its data, page and status.
	 */
	public void requestVerification(final LoginBizListener listener, String phoneNumber, int code){
		final  BazaarGetDao dao = new BazaarGetDao<Object>("http://api.example/3.0.4/index.php",Object.class, 3);
		dao.putParams("c", "user");
		dao.putParams("a", "checkCode");
		dao.putParams("username", phoneNumber);
		dao.putParams("code", code);
		dao.registerListener(new BaseLoadListener(){
			@Override
			public void onComplete(IDao.ResultType type) {
				super.onComplete(type);
				// intValue unboxes the status object before it is passed on.
				listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus().intValue());
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				listener.errerResult(result.getCode(), result.getErrmsg());
			}
		});
		dao.asyncDoAPI();
	}
	
	
	/**
	 * c and a are set with putAllURLParams, apart from the credentials and device token added with
	 * putParams.
	 */
	private void initCommon(String userName, String password) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("c", "user");
		map.put("a", "login");
		mPostDao.putAllURLParams(map);
		mPostDao.putParams("username", userName);
		mPostDao.putParams("password", password);
		mPostDao.putParams("device_token", AppInitializer.getAppToken());
		// A COMMON_TYPE result counts as success only when the DAO status is 1; see the listener's
		// onComplete.
		mPostDao.registerListener(new LoginLoadListener<BazaarPostDao<RegisterLoginItem>>(mPostDao,
				AccountDto.AccountType.COMMON_TYPE, mListener));
		mPostDao.asyncDoAPI();
	}
	private void initWeixin(String openid, String token) {
		mGetDao.putParams("c", "other");
		mGetDao.putParams("a", "login");
		mGetDao.putParams("openid", openid);
		// The single-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into '+'.
		mGetDao.putParams("token", URLEncoder.encode(token));
		mGetDao.putParams("from", "wx");
		mGetDao.putParams("device_token", AppInitializer.getAppToken());
		// If a session already exists, its uid and authcode go along with the WeChat login; the QQ
		// path below sends no session fields.
		if(LoginManager.getInstance().isLoggedIn()){
			mGetDao.putParams("uid", LoginManager.getInstance().getUid());
			mGetDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
		}
		mGetDao.registerListener(new LoginLoadListener<BazaarGetDao<RegisterLoginItem>>(mGetDao,
				AccountDto.AccountType.WEIXIN_TYPE, mListener));
		mGetDao.asyncDoAPI();
	}

	private void initQQ(String openid, String token) {
		mGetDao.putParams("c", "other");
		mGetDao.putParams("a", "login");
		mGetDao.putParams("openid", openid);
		mGetDao.putParams("token", URLEncoder.encode(token));
		mGetDao.putParams("from", "qq");
		mGetDao.putParams("device_token", AppInitializer.getAppToken());
		mGetDao.registerListener(new LoginLoadListener<BazaarGetDao<RegisterLoginItem>>(mGetDao, 
				AccountDto.AccountType.QQ_TYPE, mListener));
		mGetDao.asyncDoAPI();
	}

	private void registerAccount(String userName, String password,String imgPath, String sex, String nickname, String describe) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("c", "user");
		map.put("a", "reg");
		// location is used directly below, so getLocationData must return a non-null object here.
		LocationInfoDto location = LocationUtil.getLocationData();
		mImgUploadDao.putAllURLParams(map);
		mImgUploadDao.putParams("username",userName);
		mImgUploadDao.putParams("password", password);
		mImgUploadDao.putParams("device_token", AppInitializer.getAppToken());
		mImgUploadDao.putParams("sex", sex);
		mImgUploadDao.putParams("nickname", nickname);
		// Sent as "latitude,longitude"; for example, latitude 31.2 and longitude 121.5 give
		// "31.2,121.5".
		mImgUploadDao.putParams("location", location.getLatitude()+","+location.getLongitude());
		mImgUploadDao.putParams("reside", describe);
		// The upload DAO takes an array; registration always passes exactly one image path.
		String[] paths = new String[]{imgPath};
		mImgUploadDao.setImgPath(paths);
		mImgUploadDao.registerListener(new LoginLoadListener<BitmapUploadDao<RegisterLoginItem>>(mImgUploadDao, 
				AccountDto.AccountType.REGISTER_COMMON, mListener));
		mImgUploadDao.asyncDoAPIs();
	}

	/**
	 * Sends logout on a new GET DAO; without a stored logged-in account the request goes out with
	 * no uid or authcode.
	 */
	private void outLoginUser(){
		BazaarGetDao dao = new BazaarGetDao<Object>("http://api.example/3.0.4/index.php",Object.class, 3);
		dao.putParams("c", "user");
		dao.putParams("a", "logout");
		// The chat logout has already run (LoginManager.logout), so isLoggedIn is false here:
		// the session is read from the stored account, still marked logged in.
		RegisterLoginItem item = AppInitializer.getDatabaseProvider().query(RegisterLoginItem.class, 1);
		if(item != null && item.getIsLogin() == 1){
			dao.putParams("uid", item.getUid());
			dao.putParams("authcode", item.getAuthcode());
		}
		// The LOGOUT_USER result carries only the status; data and page are null.
		dao.registerListener(new LoginLoadListener<BazaarGetDao<Object>>(dao,AccountDto.AccountType.LOGOUT_USER, mListener));
		dao.asyncDoAPI();
	}

	/**
	 * 第三方注册用户
	 */
	private void qqCreateAccount(AccountDto.RegistType registType,String openid, String token,String sex,
								 String nickName,String imgUrl, String desc) {
		// Kept so that callers can read, through getmRegistType, which third-party type the latest
		// creation request was for.
		mRegistType = registType;
		String type = "";
		// QQ gives from=qq and WX gives from=wx; any other RegistType leaves from as an empty
		// string.
		switch (registType) {
		case QQ:
			type="qq";
			AccountDto.AccountType	qqType = AccountDto.AccountType.QQ_TYPE;
			break;
		case WX:
			type="wx";
			AccountDto.AccountType	wxType = AccountDto.AccountType.WEIXIN_TYPE;
			break;
		default:
			break;
		}
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("c", "user");
		map.put("a", "reg");
		mImgUploadDao.putAllURLParams(map);
		mImgUploadDao.putParams("device_token", AppInitializer.getAppToken());
		mImgUploadDao.putParams("openid",openid);
		mImgUploadDao.putParams("from", type);
		mImgUploadDao.putParams("token", token);
		mImgUploadDao.putParams("sex", sex);
		mImgUploadDao.putParams("nickname", nickName);
		// The desc argument is sent as location here, not as reside as in registerAccount.
		mImgUploadDao.putParams("location", desc);
		String[] path = new String[]{imgUrl};
		mImgUploadDao.setImgPath(path);
		// Tagged REGISTER_COMMON, so the result is reported the same way as a password
		// registration.
		mImgUploadDao.registerListener(new LoginLoadListener<BitmapUploadDao<RegisterLoginItem>>(mImgUploadDao,
				AccountDto.AccountType.REGISTER_COMMON, mListener));
		mImgUploadDao.asyncDoAPIs();
	}

	/**
	 * Returns the RegistType from the latest qqCreateAccount or BindAccount call, or null before
	 * either has run.
	 */
	public AccountDto.RegistType getmRegistType() {
		return mRegistType;
	}

	/**
	 * Links a QQ or WeChat identity to an existing username and password account by sending the
	 * third-party login action with ac=bind; it records regType the same way qqCreateAccount does.
	 */
	private void BindAccount(AccountDto.RegistType regType, String userName,
							 String password, String openid, String token) {
		this.mRegistType = regType;
		String type = "";
		switch (regType){
		case QQ:
			type = "qq";
			AccountDto.AccountType qqType = AccountDto.AccountType.QQ_TYPE;
			break;
		case WX:
			type="wx";
			AccountDto.AccountType wxType = AccountDto.AccountType.WEIXIN_TYPE;
			break;
		default:
			break;
		}
		// The password goes in the POST body, as in initCommon, not in the URL.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("c", "other");
		map.put("a", "login");
		mPostDao.putAllURLParams(map);
		mPostDao.putParams("openid", openid);
		mPostDao.putParams("token", URLEncoder.encode(token));
		mPostDao.putParams("from", type);
		mPostDao.putParams("ac","bind");
		mPostDao.putParams("username",userName);
		mPostDao.putParams("password", password);
		mPostDao.putParams("device_token", AppInitializer.getAppToken());
		mPostDao.registerListener(new LoginLoadListener<BazaarPostDao<RegisterLoginItem>>(mPostDao,
				AccountDto.AccountType.BIND_ACCOUNT, mListener));
		mPostDao.asyncDoAPI();
	}
	
	/**
	 * Passes one request's DAO callbacks on to LoginBizListener. It keeps the AccountType the
	 * request started with, so tagged callbacks name their source, and it uses that type to cast
	 * the stored DAO back to its concrete class.
	 */
	public class LoginLoadListener<T> extends BaseLoadListener {

		private AccountDto.AccountType mType;
		private AccountDto.RegistType  mRegistType;
		private LoginBizListener mListener;
		private T mDao;

		/**
		 * The listener is cast to LoginBizListener, so any other BaseBizListener throws
		 * ClassCastException here.
		 */
		public LoginLoadListener(T t,AccountDto.AccountType type, BaseBizListener listener) {
			mType = type;
			mListener = (LoginBizListener) listener;
			mDao = t;
		}
		public LoginLoadListener(T t,AccountDto.AccountType accountType,AccountDto.RegistType registType,BaseBizListener listener){
			mType = accountType;
			mListener = (LoginBizListener) listener;
			mDao = t;
			mRegistType = registType;
		}

		@Override
		public void onError(Result result) {
			super.onError(result);
			mListener.errerResult(mType, result.getCode(), result.getErrmsg());
		}

		@Override
		public void onComplete(IDao.ResultType type) {
			super.onComplete(type);
			// Each branch checks the DAO's class before reading its data, page and status. When
			// the check fails, the DAO's stored error result is reported through the two-argument
			// errerResult, which carries no AccountType.
			switch (mType) {
			case QQ_TYPE:
				if (mDao instanceof BazaarGetDao<?>) {
					mListener.dataResult(AccountDto.AccountType.QQ_TYPE, ((BazaarGetDao<RegisterLoginItem>) mDao).getData(), 
							((BazaarGetDao<RegisterLoginItem>) mDao).getPage(), ((BazaarGetDao<RegisterLoginItem>) mDao).getStatus());
				} else {
					mListener.errerResult(((BazaarPostDao<RegisterLoginItem>) mDao).getErrerResult().getCode(), 
							((BazaarPostDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case WEIXIN_TYPE:
				if (mDao instanceof BazaarGetDao<?>) {
					mListener.dataResult(AccountDto.AccountType.WEIXIN_TYPE, ((BazaarGetDao<RegisterLoginItem>) mDao).getData(), 
							((BazaarGetDao<RegisterLoginItem>) mDao).getPage(), ((BazaarGetDao<RegisterLoginItem>) mDao).getStatus());
				} else {
					mListener.errerResult(((BazaarPostDao<RegisterLoginItem>) mDao).getErrerResult().getCode(), 
							((BazaarPostDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case COMMON_TYPE:
				// Password login succeeds only when the status is 1; any other status, such as 0,
				// reports the DAO's stored error code and message instead.
				if(mDao instanceof BazaarPostDao<?> && ((BazaarPostDao<RegisterLoginItem>) mDao).getStatus() == 1){
					mListener.dataResult(AccountDto.AccountType.COMMON_TYPE, ((BazaarPostDao<RegisterLoginItem>) mDao).getData(),
							((BazaarPostDao<RegisterLoginItem>) mDao).getPage(), ((BazaarPostDao<RegisterLoginItem>) mDao).getStatus());
				}else{
					mListener.errerResult(((BazaarPostDao<RegisterLoginItem>) mDao).getErrerResult().getCode(),
							((BazaarPostDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case REGISTER_COMMON:
				// Registration results come from the upload DAO, including third-party creation,
				// which is also tagged REGISTER_COMMON.
				if(mDao instanceof BitmapUploadDao<?>){
					mListener.dataResult(AccountDto.AccountType.REGISTER_COMMON, ((BitmapUploadDao<RegisterLoginItem>) mDao).getData(),
							((BitmapUploadDao<RegisterLoginItem>) mDao).getPage(), ((BitmapUploadDao<RegisterLoginItem>) mDao).getStatus());
				}else{
					mListener.errerResult(((BitmapUploadDao<RegisterLoginItem>) mDao).getErrerResult().getCode(),
							((BitmapUploadDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case REGISTER_SUPPORT:
				if(mDao instanceof BazaarGetDao<?>){
					mListener.dataResult(AccountDto.AccountType.REGISTER_SUPPORT,
							((BazaarPostDao<RegisterLoginItem>) mDao).getData(),
							((BazaarGetDao<RegisterLoginItem>) mDao).getPage(), ((BazaarGetDao<RegisterLoginItem>) mDao).getStatus());
				}else{
					mListener.errerResult(((BazaarPostDao<RegisterLoginItem>) mDao).getErrerResult().getCode(),
							((BazaarPostDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case LOGOUT_USER:
				// Logout reports only the status, with null data and page.
				if(mDao instanceof BazaarGetDao<?>){
					mListener.dataResult(AccountDto.AccountType.LOGOUT_USER, null, null, ((BazaarGetDao<Object>)mDao).getStatus());
				}else{
					mListener.errerResult(((BazaarPostDao<RegisterLoginItem>) mDao).getErrerResult().getCode(),
							((BazaarPostDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case BIND_ACCOUNT:
				if(mDao instanceof BazaarPostDao<?>){
					mListener.dataResult(AccountDto.AccountType.BIND_ACCOUNT, ((BazaarPostDao<RegisterLoginItem>)mDao).getData(), 
							((BazaarPostDao<RegisterLoginItem>)mDao).getPage(),((BazaarPostDao<RegisterLoginItem>)mDao).getStatus());
				}else{
					mListener.errerResult(((BazaarPostDao<RegisterLoginItem>) mDao).getErrerResult().getCode(),
							((BazaarPostDao<RegisterLoginItem>)mDao).getErrerResult().getErrmsg());
				}
				break;
			case GET_REG_CODE:
				// The registration-code request uses an Object-typed GET DAO, so the data is
				// passed on without further typing.
				if(mDao instanceof BazaarGetDao<?>){
					mListener.dataResult(AccountDto.AccountType.GET_REG_CODE, ((BazaarGetDao<Object>)mDao).getData(),
							((BazaarGetDao<Object>)mDao).getPage(), ((BazaarGetDao<Object>)mDao).getStatus());
				}else{
					mListener.errerResult(((BazaarPostDao<Object>) mDao).getErrerResult().getCode(),
							((BazaarPostDao<Object>)mDao).getErrerResult().getErrmsg());
				}
				break;
			default:
				break;
			}
		}

	}

}
