/*
 * Requests a page of m=posts, a=getThreadIndex with orderby fixed at 2, which
 * TopicRequests.TopicListRequest leaves out.
 */
package com.elneria.app.request.load;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 热门话题
 */
public class HuatiListRequest extends Jq_ClientBean<Bean_List.HuatiList> {

	public HuatiListRequest(String page, Jq_HttpLinstener l) {
		get(this, Bean_List.HuatiList.class, l, "posts", "getThreadIndex", "orderby", "2", "page", page);
	}
}
