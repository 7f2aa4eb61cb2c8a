/*
 * Passes "my", "getPosts", "showuid" with the uid, and "page" with the page number to
 * Requests.get, with the reply typed as Bean_List.HuatiList.
 */
package com.elneria.app.http.request;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 用户参与的话题
 */
public class JoinedHuatiListRequest extends Jq_ClientBean<Bean_List.HuatiList> {

	/**
	 * The page number is sent as its decimal text.
	 */
	public JoinedHuatiListRequest(String uid, int page, Jq_HttpLinstener l) {
		get(this, Bean_List.HuatiList.class, l, "my", "getPosts", "showuid", uid, "page", String.valueOf(page));
	}
}
