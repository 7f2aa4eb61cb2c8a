/*
 * Asks for the signed-in user's circles (m=my, a=getForum) with no parameters and BeanCirLists as
 * the reply class; the ActionRequests variant uses Bean_List.QuanziList instead.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.BeanCirLists;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 我加入的圈子
 */
public class QuanziListRequest extends Jq_ClientBean<BeanCirLists> {

	public QuanziListRequest(Jq_HttpLinstener l) {
		get(this, BeanCirLists.class, l, "my", "getForum");
	}
}
