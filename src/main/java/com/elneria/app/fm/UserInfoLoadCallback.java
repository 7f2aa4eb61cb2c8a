/*
 * Copies a fetched Bean_UserInfo into the fields of a Zz_UserInfos page, then redraws it with
 * showLocalUserInfo. An error only shows a toast, so any values the fields held before stay in
 * place.
 */
package com.elneria.app.fm;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

import org.elrivex.mini.utils.ToastUtil;

/**
 * The logged-in user's profile arrived for the edit page: its fields are taken over and the views
 * refilled; a failure tells the user.
 */
public class UserInfoLoadCallback implements IBasePresenterLinstener {

	private final Zz_UserInfos fragment;

	public UserInfoLoadCallback(Zz_UserInfos fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataResult(Object results, Page mPage, int requestType) {
		// A detached fragment (getActivity is null) or a result of any other type is dropped, and
		// no field changes.
		if (fragment.getActivity() == null || !(results instanceof Bean_UserInfo)) {
			return;
		}
		Bean_UserInfo info = (Bean_UserInfo) results;
		fragment.userInfo = info;
		fragment.avatarUrl = info.getAvatar();
		fragment.username = info.getUsername();
		fragment.email = info.getEmail();
		fragment.sex = info.getSex();
		fragment.nickName = info.getNickName();
		fragment.avatarBgUrl = info.getAvatar_bg();
		fragment.grade = info.getGrade();
		// This runs after every field is set, so the views read the new values.
		fragment.showLocalUserInfo();
	}

	@Override
	public void errerResult(int errerCode, String errerMessage) {
		if (fragment.getActivity() != null) {
			ToastUtil.showToast("获取用户信息失败");
		}
	}
}
