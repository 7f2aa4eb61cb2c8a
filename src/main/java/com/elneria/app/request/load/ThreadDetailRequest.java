/*
 * Fetches topic tid through m=posts, a=getThread with Bean_List.BeanItemInfoData as the reply
 * class; TopicListRequest's two-argument constructor sends the same URL with Bean_Item.
 */
package com.elneria.app.request.load;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 话题详情
 */
public class ThreadDetailRequest extends Jq_ClientBean<Bean_List.BeanItemInfoData> {

	public ThreadDetailRequest(String tid, Jq_HttpLinstener l) {
		get(this, Bean_List.BeanItemInfoData.class, l, "posts", "getThread", "tid", tid);
	}
}
