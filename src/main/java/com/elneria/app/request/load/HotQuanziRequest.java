/*
 * Pages through circles with m=forum, a=index. A null page drops the parameter, which gives the
 * URL that CircleListRequest sends.
 */
package com.elneria.app.request.load;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 热门圈子
 */
public class HotQuanziRequest extends Jq_ClientBean<Bean_List.QuanziList> {

	public HotQuanziRequest(String page, Jq_HttpLinstener l) {
		get(this, Bean_List.QuanziList.class, l, "forum", "index", "page", page);
	}
}
