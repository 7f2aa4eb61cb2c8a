/*
 * Lists a circle's topics through m=posts, a=getThreadList, passing fid, the paging cursor values
 * and the sort order.
 */
package com.elneria.app.request.load;

import com.elneria.app.Zz_NomalActivity;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 圈子里的话题
 */
public class QuanziHuatiListRequest extends Jq_ClientBean<Bean_List.HuatiList> {

	/**
	 * lastPost, tid and heats go out as lastpost, lastid and heats, and each is dropped when null;
	 * sortType must not be null, because its getValue() is sent as orderby.
	 */
	public QuanziHuatiListRequest(String fid, String lastPost, String tid, String heats, Zz_NomalActivity.TabType sortType, String page, Jq_HttpLinstener l) {
		get(this, Bean_List.HuatiList.class, l, "posts", "getThreadList", "fid", fid, "lastpost", lastPost, "lastid", tid, "heats", heats, "orderby", String.valueOf(sortType.getValue()), "page", page);
	}
}
