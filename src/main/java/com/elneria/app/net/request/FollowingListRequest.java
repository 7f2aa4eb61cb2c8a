/*
 * Fetches one page of the users that uid follows; it differs from the follower list only in the
 * action name "follow".
 */
package com.elneria.app.net.request;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 关注列表
 */
public class FollowingListRequest extends Jq_ClientBean<Bean_List.BeanMyUserInfo> {

	/**
	 * uid is sent as showuid, unchanged.
	 */
	public FollowingListRequest(String uid, int page, Jq_HttpLinstener l) {
		get(this, Bean_List.BeanMyUserInfo.class, l, "my", "follow", "showuid", uid, "page", String.valueOf(page));
	}
}
