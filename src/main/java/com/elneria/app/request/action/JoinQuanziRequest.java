/*
 * Builds a GET for m=forum, a=join with one fid; ActionRequests subclasses it to turn the reply
 * into a 1/0 status.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 加入圈子
 */
public class JoinQuanziRequest extends Jq_ClientBean<Base_Bean> {

	public JoinQuanziRequest(String fid, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "forum", "join", "fid", fid);
	}
}
