/*
 * Holds four GET requests for circles and topics. Each constructor passes its arguments to
 * Requests.get, which builds the m/a URL and adds the login, wifi and model tags, so each request
 * is ready once it is constructed.
 */
package com.elneria.app.request;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 圈子与话题的查询
 */
public class TopicRequests {

	/** 圈子分页 */
	public static class QuanziPageRequest extends Jq_ClientBean<Bean_List.QuanziList> {
		/**
		 * A null page is left out of the URL, but "" still sends an empty page parameter.
		 */
		public QuanziPageRequest(String page, Jq_HttpLinstener l) {
			get(this, Bean_List.QuanziList.class, l, "forum", "index", "page", page);
		}
	}

	/** 搜索圈子: key, and the page ("" for the first) */
	public static class SearchRequest extends Jq_ClientBean<Bean_List.QuanziList> {
		/**
		 * Both key and page are URL-encoded, so a key "a b" goes out as key=a+b; a null key drops
		 * the key parameter.
		 */
		public SearchRequest(String key, String page, Jq_HttpLinstener l) {
			get(this, Bean_List.QuanziList.class, l, "forum", "so", "key", key, "page", page);
		}
	}

	/** 圈子资料 by fid */
	public static class TopicDetailRequest extends Jq_ClientBean<Bean_List.BeanQuanziItemInfo> {
		public TopicDetailRequest(String fid, Jq_HttpLinstener l) {
			get(this, Bean_List.BeanQuanziItemInfo.class, l, "forum", "getForum", "fid", fid);
		}
	}

	/** 全部话题的一页 */
	public static class TopicListRequest extends Jq_ClientBean<Bean_List.HuatiList> {
		public TopicListRequest(String page, Jq_HttpLinstener l) {
			get(this, Bean_List.HuatiList.class, l, "posts", "getThreadIndex", "page", page);
		}
	}
}
