/*
 * Builds a GET that asks the server to delete topic tid through m=posts, a=delThread; a null tid
 * is left out of the URL.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 删除话题
 */
public class DeleteRequest extends Jq_ClientBean<Base_Bean> {

	public DeleteRequest(String tid, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "posts", "delThread", "tid", tid);
	}
}
