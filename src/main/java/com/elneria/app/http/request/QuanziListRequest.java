/*
 * Passes "my", "getForum" and "uid" with the uid to Requests.get, with the reply typed as
 * Bean_List.QuanziList. No page value is sent.
 */
package com.elneria.app.http.request;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 用户加入的圈子
 */
public class QuanziListRequest extends Jq_ClientBean<Bean_List.QuanziList> {

	public QuanziListRequest(String uid, Jq_HttpLinstener l) {
		get(this, Bean_List.QuanziList.class, l, "my", "getForum", "uid", uid);
	}
}
