/*
 * Joins the option ids with commas before encoding, so ["3","5"] goes out as voteid=3%2C5; a null
 * or empty list still sends voteid with an empty value.
 */
package com.elneria.app.request.action;

import com.elneria.app.request.Requests;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;
import java.util.ArrayList;

import static com.elneria.app.request.Requests.get;

/**
 * 投票 (several options)
 */
public class PollVoteRequest extends Jq_ClientBean<Base_Bean> {

	public PollVoteRequest(String tid, ArrayList<String> optionids, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "poll", "vote", "tid", tid, "voteid", Requests.join(optionids));
	}
}
