/*
 * Requests one page of notices of a given type, turning the numeric type into the name the server
 * takes.
 */
package com.elneria.app.net;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 消息推送列表
 */
public class ActionRequests {

	/** Notices of one type (Zz_Push types 0 reply, 1 praise, 2 follower) page by page. */
	public static class PushListRequest extends Jq_ClientBean<Bean_List.Bean_PushList> {
		static final String[] TYPES = { "post", "approving", "follower" };

		/**
		 * A type outside 0..2 is sent as its own number, so type 5 gives "5"; negatives are sent
		 * the same way.
		 */
		public PushListRequest(int type, int page, Jq_HttpLinstener l) {
			get(this, Bean_List.Bean_PushList.class, l, "notice", "nlist", "type",
					type >= 0 && type < TYPES.length ? TYPES[type] : String.valueOf(type), "page",
					String.valueOf(page));
		}
	}
}
