/*
 * Fills a Zz_OtherUserInfo page from a fetched Bean_UserInfo by copying its profile fields and
 * counters, calling refreshView, then switching the state view to content. An error switches the
 * state view to the load-error state instead.
 */
package com.elneria.app.fm;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.view.widgets.ZzStateView;

/**
 * A user's profile arrived: its fields and counters go into the profile page, which redraws;
 * a failure shows the page's error state (tap to retry).
 */
public class UserInfoLoadListener implements IBasePresenterLinstener {

	private final Zz_OtherUserInfo fragment;

	public UserInfoLoadListener(Zz_OtherUserInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataResult(Object results, Page mPage, int requestType) {
		// A detached fragment or a result of another type is dropped, and the state view keeps the
		// state it already showed.
		if (fragment.getActivity() == null || !(results instanceof Bean_UserInfo)) {
			return;
		}
		Bean_UserInfo info = (Bean_UserInfo) results;
		fragment.userInfo = info;
		fragment.username = info.getUsername();
		fragment.nickName = info.getNickName();
		fragment.iconUrl = info.getAvatar();
		fragment.bgUrl = info.getAvatar_bg();
		fragment.sex = info.getSex();
		fragment.age = info.getAge();
		fragment.subjects = info.getThread();
		// The counters are mapped as the code sets them: fansNumCount takes getFriendNum and
		// goodNumCount takes getCredits.
		fragment.myHtNumCount = info.getThreadNum();
		fragment.myInHtNumCount = info.getPostsNum();
		fragment.myJoinQuanziCount = info.getForumNum();
		fragment.guanzhuNumCount = info.getFollowNum();
		fragment.fansNumCount = info.getFriendNum();
		fragment.goodNumCount = info.getCredits();
		fragment.refreshView();
		// Content is shown only after refreshView, so the page appears already filled.
		fragment.stateView.show(ZzStateView.NetState.CONTENT);
	}

	@Override
	public void errerResult(int errerCode, String errerMessage) {
		if (fragment.getActivity() != null) {
			fragment.stateView.show(ZzStateView.NetState.LOADERROR);
		}
	}
}
