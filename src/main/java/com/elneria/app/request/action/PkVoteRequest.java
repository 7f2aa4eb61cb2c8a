/*
 * Builds a GET for m=poll, a=pk. The side is always sent as type, so PkVoteRequest("9", false, l)
 * adds tid=9&type=nega.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * PK 投票: affirm true for the yes side
 */
public class PkVoteRequest extends Jq_ClientBean<Base_Bean> {

	public PkVoteRequest(String tid, boolean affirm, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "poll", "pk", "tid", tid, "type", affirm ? "affirm" : "nega");
	}
}
