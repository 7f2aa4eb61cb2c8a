/*
 * Asks for one page of replies to topic tid (m=posts, a=getPostsList); passing "" sends an empty
 * page rather than none.
 */
package com.elneria.app.request.topic;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 话题的一页回复
 */
public class TopicPageRequest extends Jq_ClientBean<Bean_List.CommentList> {

	public TopicPageRequest(String tid, String page, Jq_HttpLinstener l) {
		get(this, Bean_List.CommentList.class, l, "posts", "getPostsList", "tid", tid, "page", page);
	}
}
