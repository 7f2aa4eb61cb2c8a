/*
 * Builds a GET that leaves circle fid (m=forum, a=unjoin); ActionRequests subclasses it to give a
 * 1/0 status callback.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 退出圈子
 */
public class CancelQuanziRequest extends Jq_ClientBean<Base_Bean> {

	public CancelQuanziRequest(String fid, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "forum", "unjoin", "fid", fid);
	}
}
