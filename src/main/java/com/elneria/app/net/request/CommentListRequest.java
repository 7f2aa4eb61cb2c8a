/*
 * Fetches one page of replies under the post given by pid, through Requests.get with
 * BeanCommentRepList2 as the result type.
 */
package com.elneria.app.net.request;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 一条回复的评论
 */
public class CommentListRequest extends Jq_ClientBean<Bean_List.BeanCommentRepList2> {

	/**
	 * page is sent as decimal text.
	 */
	public CommentListRequest(String pid, int page, Jq_HttpLinstener l) {
		get(this, Bean_List.BeanCommentRepList2.class, l, "posts", "getPostsReply", "pid", pid, "page", String.valueOf(page));
	}
}
