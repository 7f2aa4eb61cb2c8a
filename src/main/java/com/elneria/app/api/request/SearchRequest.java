/*
 * Builds a GET request with the arguments "user" and "so", plus the typed key as nickName. The
 * listener gets the reply parsed as Bean_List.BeanMyUserInfo.
 */
package com.elneria.app.api.request;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 按昵称搜索用户
 */
public class SearchRequest extends Jq_ClientBean<Bean_List.BeanMyUserInfo> {

	public SearchRequest(String key, Jq_HttpLinstener l) {
		get(this, Bean_List.BeanMyUserInfo.class, l, "user", "so", "nickName", key);
	}
}
