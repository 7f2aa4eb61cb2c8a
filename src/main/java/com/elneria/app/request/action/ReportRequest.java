/*
 * Builds GETs on m=posts, a=report: the short constructor sends tid, pid and type, and the long
 * one also sends fid and op.
 */
package com.elneria.app.request.action;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;

/**
 * 举报 (type "0" topic, "1" reply) and moderation (type "8" with op "3".."7")
 */
public class ReportRequest extends Jq_ClientBean<Base_Bean> {

	/**
	 * Any of tid, pid or type that is null is left out of the URL, so a topic report can pass a
	 * null pid.
	 */
	public ReportRequest(String tid, String pid, String type, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "posts", "report", "tid", tid, "pid", pid, "type", type);
	}

	public ReportRequest(String tid, String pid, String fid, String type, String op, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "posts", "report", "tid", tid, "pid", pid, "fid", fid, "type", type, "op", op);
	}
}
