/*
 * Joins several circles in one GET. The fids are comma-joined, so ["2","4"] sends fid=2%2C4, the
 * same form the sign-up Request builds from its staged ids.
 */
package com.elneria.app.request.submit;

import com.elneria.app.request.Requests;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;
import java.util.ArrayList;

import static com.elneria.app.request.Requests.get;

/**
 * 加入多个圈子
 */
public class JoinCircleRequest extends Jq_ClientBean<Base_Bean> {

	public JoinCircleRequest(ArrayList<String> fids, Jq_HttpLinstener l) {
		get(this, Base_Bean.class, l, "forum", "join", "fid", Requests.join(fids));
	}
}
