/*
 * Fetches a page of m=forum, a=index with Bean_List.QuanziList as the reply class;
 * HotQuanziRequest and TurnoverRequest build the same request.
 */
package com.elneria.app.request.topic;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 全部圈子的一页
 */
public class QuanziListRequest extends Jq_ClientBean<Bean_List.QuanziList> {

	public QuanziListRequest(String page, Jq_HttpLinstener l) {
		get(this, Bean_List.QuanziList.class, l, "forum", "index", "page", page);
	}
}
