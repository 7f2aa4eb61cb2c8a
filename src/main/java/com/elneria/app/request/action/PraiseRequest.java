/*
 * Builds a GET for m=posts, a=recommendThread on topic tid, with Base_Bean as the reply class.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 赞话题
 */
public class PraiseRequest extends Jq_ClientBean<Base_Bean> {

	public PraiseRequest(String tid, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "posts", "recommendThread", "tid", tid);
	}
}
