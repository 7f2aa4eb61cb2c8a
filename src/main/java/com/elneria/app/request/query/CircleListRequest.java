/*
 * Sends m=forum, a=index with no page parameter at all, unlike the paged circle requests, which
 * pass page.
 */
package com.elneria.app.request.query;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 可选的圈子
 */
public class CircleListRequest extends Jq_ClientBean<Bean_List.QuanziList> {

	public CircleListRequest(Jq_HttpLinstener l) {
		get(this, Bean_List.QuanziList.class, l, "forum", "index");
	}
}
