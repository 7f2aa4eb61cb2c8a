/*
 * Two GETs share this Base_Bean-typed class: one page of a circle's topics with
 * Bean_List.HuatiList as the reply class, and a single topic with Bean_Item.
 */
package com.elneria.app.request.topic;

import com.elneria.app.Zz_NomalActivity;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 话题列表 of a circle, and the topic itself
 */
public class TopicListRequest extends Jq_ClientBean<Base_Bean> {

	/**
	 * The raw cast lets get take a reply class other than Base_Bean. Without it the call would not
	 * compile, because T would have to be Base_Bean.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public TopicListRequest(String fid, String lastPost, String tid, String heats, Zz_NomalActivity.TabType sortType, String page, Jq_HttpLinstener l) {
		get((Jq_ClientBean) this, Bean_List.HuatiList.class, l, "posts", "getThreadList", "fid", fid, "lastpost", lastPost, "lastid", tid, "heats", heats, "orderby", String.valueOf(sortType.getValue()), "page", page);
	}

	/**
	 * Sends the same m=posts, a=getThread URL as ThreadDetailRequest and needs only tid.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public TopicListRequest(String tid, Jq_HttpLinstener l) {
		get((Jq_ClientBean) this, Bean_Item.class, l, "posts", "getThread", "tid", tid);
	}
}
