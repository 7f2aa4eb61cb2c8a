/*
 * Uses the same paged m=forum, a=index URL as the other circle pages but takes BeanQuanziLists as
 * its reply class.
 */
package com.elneria.app.request.topic;

import com.jq.commont.bean.BeanQuanziLists;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 圈子分页 (pageDia for the next page)
 */
public class QuanziPageRequest extends Jq_ClientBean<BeanQuanziLists> {

	public QuanziPageRequest(String page, Jq_HttpLinstener l) {
		get(this, BeanQuanziLists.class, l, "forum", "index", "page", page);
	}
}
