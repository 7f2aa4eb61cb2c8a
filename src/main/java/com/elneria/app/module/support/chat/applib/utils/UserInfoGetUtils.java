/*
 * Builds and converts Bean_UserInfo profile objects: it reads one from a JSON string attribute of
 * an Easemob chat message, serializes one back to JSON, and copies one from a RegisterLoginItem or
 * a PersionInfoBean. requestUserInfo asks a UserInfoPresenter for the logged-in user's profile.
 * Its result callback fills the class's static fields, copies the IM user into the stored login
 * record and saves the profile to the database. The static fields are written only by that
 * callback, so they keep their defaults until a successful response arrives.
 */
package com.elneria.app.module.support.chat.applib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.model.dto.login.Subjuct;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.listener.UserInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserInfoGetUtils {

	/**
	 * These counters stay 0 until requestUserInfo's callback runs; zhanNum is filled from the
	 * profile's credits, not from a separate like count.
	 */
	static int zhanNum = 0; // 赞数量
	static int guanzhuNum = 0; // 关注数量
	static int fansNum = 0; // 粉丝数量
	static int myhuatiNum = 0; // 我的话题数量
	static int myinHuatiNum = 0; // 我参与的话题数量
	static int myquanziNum = 0; // 我的圈子数量

	// 用户信息字段
	static String avatar; // 用户头像
	static String username; // 用户名
	static String email; // 邮箱
	static String sex; // 性别
	static String nickName; // 昵称

	static String user_bg; // 用户背景
	static List<Subjuct> mSubjects;

	// 从环信消息中拿Bean_UserInfo对象
	public static Bean_UserInfo getUserInfo(EMMessage message, String filed) {
		Bean_UserInfo info = null;
		if (null == message) {
			return null;
		}
		String value;
		try {
			value = message.getStringAttribute(filed);
			if (null != value) {
				info = new Gson().fromJson(value, Bean_UserInfo.class);
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Produces the JSON string that getUserInfo can parse back; a null profile gives null instead
	 * of a JSON string.
	 */
	public static String setUserubfo(Bean_UserInfo info) {
		String value = null;
		if (null == info) {
			return null;
		}
		value = new Gson().toJson(info);
		return value;
	}

	/**
	 * Runs asynchronously: it returns at once, and the static fields change only later, when the
	 * listener's dataResult is called.
	 */
	public static void requestUserInfo(Context context) {
		UserInfoPresenter userinfo = new UserInfoPresenter();
		userinfo.initPresenter(context);
		String uid = LoginManager.getInstance().getUid();
		userinfo.onExecute(uid); // 获取用户个人信息
		userinfo.setPresenter(new PresenterResultListener() {
			@Override
			public void errerResult(int presenterID, String errMsg) {
			}

			@Override
			public void dataResult(Object data, Page page, int pagecount) {
				// Only a result with pagecount 1 updates state; other page counts and error
				// results are ignored.
				if (1 == pagecount) {
					Bean_UserInfo info = (Bean_UserInfo) data;
					avatar = info.getAvatar();

					username = info.getUsername();
					email = info.getEmail();
					sex = info.getSex();
					nickName = info.getNickName();
					zhanNum = info.getCredits();
					guanzhuNum = info.getFriendNum();
					myhuatiNum = info.getThreadNum();
					myinHuatiNum = info.getPostsNum();
					myquanziNum = info.getForumNum();
					fansNum = info.getFollowNum(); // 粉丝数量
					user_bg = info.getAvatar_bg(); // 个人背景
					// A missing thread list becomes an empty list, so mSubjects is non-null after
					// any handled response.
					mSubjects = null != info.getThread() ? info
							.getThread() : new ArrayList<Subjuct>();
					RegisterLoginItem login_bean = UserUtils.getInstance()
							.getlogin();
					login_bean.setIm_user(info.getIm_user());
					login_bean.setIm_user(info.getIm_user());
					AppInitializer.getDatabaseProvider().save(info);
				}
			}
		});
	}

	/**
	 * Copies a login record; null strings become "", and credits are parsed only when non-empty,
	 * e.g. "12" gives 12. If parsing throws, as with "abc", the partly filled profile is returned,
	 * with later fields left at their defaults.
	 */
	public static Bean_UserInfo copyUserInfo(RegisterLoginItem item) {
		Bean_UserInfo info = new Bean_UserInfo();
		try {

			info.setAvatar(null != item.getAvatar() ? item.getAvatar() : "");
			info.setAvatar_bg(null != item.getAvatar_bg() ? item
					.getAvatar_bg() : "");
			if (!TextUtils.isEmpty(item.getCredits())) {
				info.setCredits(Integer.parseInt(item.getCredits()));
			}

			info.setEmail(null != item.getEmail() ? item.getEmail() : "");
			info.setFollowNum(item.getFollowNum());
			info.setForumNum(item.getForumNum());
			info.setFriendNum(item.getFriendNum());
			info.setGrade(null != item.getGrade() ? item.getGrade() : "");
			info.setIm_pass(null != item.getIm_pass() ? item.getIm_pass() : "");
			info.setIm_user(null != item.getIm_user() ? item.getIm_user() : "");
			info.setNickName(null != item.getNickName() ? item.getNickName()
					: "");
			info.setPostsNum(item.getPostsNum());
			info.setSex(String.valueOf(item.getSex()));
			// A null thread list is not copied, so the profile keeps its own default.
			if (null != item.getThread()) {
				info.setThread(item.getThread());

			}

			info.setThreadNum(item.getThreadNum());
			info.setUid(null != item.getUid() ? item.getUid() : "");
			info.setUsername(null != item.getUsername() ? item.getUsername()
					: "");
		} catch (Exception e) {
			e.fillInStackTrace();
			return info;
		}
		return info;

	}

	// 转换失败时返回null
	public static Bean_UserInfo copyUserInfo(PersionInfoBean item) {
		Bean_UserInfo info = null;
		try {
			info = new Bean_UserInfo();
			// The avatar is copied as-is, so unlike the other strings it may stay null.
			info.setAvatar(item.getAvatar());
			if (!TextUtils.isEmpty(item.getCredits())) {
				info.setCredits(Integer.parseInt(item.getCredits()));
			}
			info.setEmail(null != item.getEmail() ? item.getEmail() : "");
			info.setFollowNum(Integer.parseInt(item.getFollowNum()));
			info.setGrade(null != item.getGrade() ? item.getGrade() : "");
			info.setIm_user(null != item.getIm_user() ? item.getIm_user() : "");
			info.setNickName(null != item.getNickName() ? item.getNickName()
					: "");
			info.setPostsNum(Integer.parseInt(item.getPostsNum()));
			info.setSex(String.valueOf(item.getSex()));
			info.setThreadNum(Integer.parseInt(item.getThreadNum()));
			info.setUid(null != item.getUid() ? item.getUid() : "");
			info.setUsername(null != item.getUsername() ? item.getUsername()
					: "");
		} catch (Exception e) {
			return null;

		}
		return info;

	}

}
