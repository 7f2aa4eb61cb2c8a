/*
 * Fetches circle fid through m=forum, a=getForum with Bean_List.BeanQuanziItemInfo as the reply
 * class; TopicDetailRequest and TopicInfoRequest build the same request.
 */
package com.elneria.app.request.load;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 圈子资料
 */
public class QuanziInfoRequest extends Jq_ClientBean<Bean_List.BeanQuanziItemInfo> {

	public QuanziInfoRequest(String fid, Jq_HttpLinstener l) {
		get(this, Bean_List.BeanQuanziItemInfo.class, l, "forum", "getForum", "fid", fid);
	}
}
