/*
 * Sends one option as voteid with m=poll, a=vote; PollVoteRequest uses the same action with
 * several ids joined by commas.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 投票 (one option)
 */
public class PollOptionVoteRequest extends Jq_ClientBean<Base_Bean> {

	public PollOptionVoteRequest(String tid, String optionid, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "poll", "vote", "tid", tid, "voteid", optionid);
	}
}
