/*
 * Builds the paged m=forum, a=index GET with Bean_List.QuanziList as the reply class, the same
 * request as HotQuanziRequest.
 */
package com.elneria.app.request.topic;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 圈子列表的一页
 */
public class TurnoverRequest extends Jq_ClientBean<Bean_List.QuanziList> {

	public TurnoverRequest(String page, Jq_HttpLinstener l) {
		get(this, Bean_List.QuanziList.class, l, "forum", "index", "page", page);
	}
}
