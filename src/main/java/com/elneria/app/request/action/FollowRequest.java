/*
 * Builds a GET for m=follow, a=add with followuid=uid, the counterpart of CancelFollowRequest,
 * which sends a=del instead.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 关注用户
 */
public class FollowRequest extends Jq_ClientBean<Base_Bean> {

	public FollowRequest(String uid, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "follow", "add", "followuid", uid);
	}
}
