/*
 * Builds the explicit Intents that open the app's screens and starts them from the given Context,
 * putting each screen's arguments in extras under the key constants declared here so the receiving
 * activity can read them by the same keys. Most methods, after startActivity, pass the context
 * cast to Activity to IntentUtils.startSubActivity, so callers of those methods must pass an
 * Activity. Several screens share Zz_NomalActivity and differ only in the integer given to
 * IntentUtils.setSubActivityType. No state is kept between calls.
 */
package com.elneria.app.dia;

import com.elneria.app.library.utils.UserUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jq.commont.bean.Bean_MainPushItem;
import com.elneria.app.TextActivity;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.view.activitys.setting.AboutActivity;
import com.elneria.app.Zz_AccountManagerActivity;
import com.elneria.app.Zz_GuideActivity;
import com.elneria.app.presentation.view.activitys.my.InviteFriendActivity;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.Zz_NativeImgFolderActivity;
import com.elneria.app.Zz_NativeImgShowActivity;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.Zz_SelectCircleActiivty;
import com.elneria.app.Zz_SendTopicActivity;
import com.elneria.app.Zz_SplashActivity;
import com.elneria.app.Zz_SuggestActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.luncher.LuncherBean;
import com.elneria.app.presentation.model.business.homecircle.CircleListDetailBiz;
import com.elneria.app.presentation.model.business.message.NoticeBiz;
import com.elneria.app.presentation.model.dto.circle.CircleCategory;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.presentation.view.Zz_CircleListDetailActivity;
import com.elneria.app.presentation.view.Zz_NoticeActivity;
import com.elneria.app.presentation.view.Zz_SearchActivity;

import java.util.ArrayList;

import org.elrivex.mini.utils.IntentUtils;

public class MActivityUtils {
	/**
	 * Extra keys: a sender and its receiving activity must use the same constant, so changing a
	 * value here changes what the receiver has to look up.
	 */
	public static final String MID = "mid";
	public static final String PATHDATA = "pathdata";
	public static final String LUNCHERDATAKEY = "luncherdataaction";
	public static final String CIRCLETYPE = "circletype";
	public static final String SEARCHFROMETYPE = "fromtype";
	public static final String NOTICETYPE = "noticetype";
	public static final String CIRCLECATEGROYKEY = "circlecategroy";
	/**
	 * Its value is the plain string "userid", and within this class only startCircleDetailList
	 * uses it.
	 */
	public static final String CIRCLEUSERID = "userid";

	/**
	 * 启动本地文件夹选择界面
	 * 
	 * @param context
	 */
	public static void startNativeFolderActivity(Context context) {
		Intent intent = new Intent(context, Zz_NativeImgFolderActivity.class);
		context.startActivity(intent);
		// The cast means context must be an Activity, otherwise a ClassCastException is thrown;
		// the same holds for every method below that calls startSubActivity.
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动本地文件选择器
	 * 
	 * @param context
	 * @param data
	 */
	public static void startNativeImgActivity(Context context,
			ArrayList<String> data, String name) {
		Intent intent = new Intent(context, Zz_NativeImgShowActivity.class);
		// The list and name go under the literal keys "data" and "name" rather than the constants
		// above, so the receiver must read those exact strings.
		intent.putStringArrayListExtra("data", data);
		intent.putExtra("name", name);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}
	
	public static void startSendTopicActivity(Context context, String mid,
			ArrayList<String> pathdata) {
		Intent intent = new Intent(context, Zz_SendTopicActivity.class);
		// mid and the path list are stored under MID and PATHDATA, the keys the send-topic screen
		// has to look up.
		intent.putExtra(MID, mid);
		intent.putStringArrayListExtra(PATHDATA, pathdata);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * No startSubActivity call follows here, so there is no cast and any Context can be passed;
	 * the splash, guide and main-screen launchers below work the same way.
	 */
	public static void startTextActivity(Context context) {
		Intent intent = new Intent(context, TextActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 启动闪屏
	 * 
	 * @param context
	 */
	public static void startSplashActivity(Context context) {
		context.startActivity(new Intent(context, Zz_SplashActivity.class));
	}

	/**
	 * 将推送参数数据正常传输
	 * 
	 * @param context
	 * @param dto
	 */
	public static void startMainActivityByLogin(Context context,
			LuncherBean dto) {
		Intent intent = new Intent(context, MainActivity.class);
		// A null dto leaves the LUNCHERDATAKEY extra out entirely, so the extra is present only
		// when there is launcher data to pass on.
		if (dto != null)
			intent.putExtra(LUNCHERDATAKEY, dto);
		context.startActivity(intent);
	}

	/**
	 * 启动向导页面
	 * 
	 * @param context
	 */
	public static void startGuideActivity(Context context) {
		context.startActivity(new Intent(context, Zz_GuideActivity.class));
	}

	/**
	 * 启动关于app页面
	 * 
	 * @param context
	 */
	public static void startAboutActivity(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动建议反馈
	 * 
	 * @param context
	 */
	public static void startSuggestActivity(Context context) {
		context.startActivity(new Intent(context, Zz_SuggestActivity.class));
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动账户管理
	 * 
	 * @param context
	 */
	public static void startAccountManagerActivity(Context context) {
		context.startActivity(new Intent(context,
				Zz_AccountManagerActivity.class));
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动邀请朋友界面
	 * 
	 * @param conext
	 */
	public static void startInviteFriendActivity(Context conext) {
		conext.startActivity(new Intent(conext, InviteFriendActivity.class));
		IntentUtils.startSubActivity((Activity) conext);
	}

	/**
	 * 跳转到圈子界面
	 * 
	 * @param context
	 * @param newsId
	 * @param quanziname
	 */
	public static void startCircleActivity(Context context, String newsId,
			String quanziname) {
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		// The type number is the only thing that separates this launch (2) from startTidActivity
		// (3), which stores the same news id and name extras.
		IntentUtils.setSubActivityType(intent, 2);
		IntentUtils.setNewsId(intent, newsId);
		IntentUtils.setQuanziName(intent, quanziname);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 跳转到详情界面，带有topic类型的结构
	 * 
	 * @param context
	 * @param newsId
	 * @param quanziName
	 */
	public static void startTidActivity(Context context, String newsId,
			String quanziName) {
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, 3);
		IntentUtils.setNewsId(intent, newsId);
		IntentUtils.setQuanziName(intent, quanziName);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 跳转到注册界面
	 */
	public static void startRegistActivity(Context context) {
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		// Type 4 with no other extras; startCommonRegistIndexInfoActivity uses 5 and
		// startLoginActivity uses 8 on the same activity class.
		IntentUtils.setSubActivityType(intent, 4);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 跳转到登陆界面
	 * 
	 * @param context
	 */
	public static void startLoginActivity(Context context) {
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, 8);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动圈子选择列表
	 * 
	 * @param context
	 */
	public static void startSelectCircleActivity(Context context) {
		context.startActivity(new Intent(context,
				Zz_SelectCircleActiivty.class));
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动普通注册填写页面
	 * 
	 * @param context
	 */
	public static void startCommonRegistIndexInfoActivity(Context context) {
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, 5);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	public static void startUnValidLoginActivity(Context context,
			int resultCode) {
		// Only the invalid-login code triggers anything; any other resultCode returns without side
		// effects. The login state is set to false and stored user info cleared before the login
		// screen is opened, so that screen opens after the logged-out state is recorded.
		if (resultCode == ErrorHandler.CODE_LOGIN_INVALID) {
			LoginSystemManage.getInstance(context).setLoginState(false);
			// 这里清除用户信息
			UserUtils.getInstance().clearLoging();
			startLoginActivity(context);
		}
	}

	/**
	 * 启动圈子详细信息界面
	 * 
	 * @param context
	 * @param type
	 * @param category
	 */
	public static void startCircleDetailList(Context context,
			CircleListDetailBiz.DetailCircleType type, CircleCategory category, String userid) {
		Intent intent = new Intent(context, Zz_CircleListDetailActivity.class);
		intent.putExtra(CIRCLETYPE, type);
		// category and userid are optional: a null category, or a userid that is null or empty per
		// TextUtils.isEmpty, leaves that extra out, while type is put in every call.
		if (category != null) {
			intent.putExtra(CIRCLECATEGROYKEY, category);
		}
		if (!TextUtils.isEmpty(userid)) {
			intent.putExtra(CIRCLEUSERID, userid);
		}
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}

	/**
	 * 启动搜索页面
	 * 
	 * @param context
	 * @param type
	 */
	public static void startSearchActivity(Context context,
			Zz_SearchActivity.FromType type) {
		Intent intent = new Intent(context, Zz_SearchActivity.class);
		intent.putExtra(SEARCHFROMETYPE, type);
		// Unlike the notice and circle-detail launches, no startSubActivity call follows, so this
		// works with any Context.
		context.startActivity(intent);
	}

	/**
	 * 启动提醒
	 * @param context
	 * @param type
	 */
	public static void startNoticeActivity(Context context,
			NoticeBiz.NoticeType type) {
		Intent intent = new Intent(context, Zz_NoticeActivity.class);
		intent.putExtra(NOTICETYPE, type);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}
	
	public static void startCommontActivity(Context context, Bean_MainPushItem info){
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		// Type 29 here and 30 in startResponseCommontActivity; neither method calls startActivity
		// itself but hands the activity, intent and item to IntentUtils.startComment, leaving the
		// start to it.
		IntentUtils.setSubActivityType(intent, 29);
		IntentUtils.startComment((Activity)context, intent, info);
	}
	
	public static void startResponseCommontActivity(Context context, Bean_MainPushItem info){
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, 30);
		IntentUtils.startComment((Activity)context, intent, info);
	}
	public static void startOtherUserInfoActivity(Context context,String userid){
		Intent intent = new Intent(context, Zz_NomalActivity.class);
		// The user id travels through setNewsId, the same slot the circle and topic launches use
		// for a news id, and type 18 tells the two uses apart.
		IntentUtils.setNewsId(intent, userid);
		IntentUtils.setSubActivityType(intent, 18);
		context.startActivity(intent);
		IntentUtils.startSubActivity((Activity) context);
	}
}
