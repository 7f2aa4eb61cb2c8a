/*
 * Callback receiving each parsed result or error bean for one request.
 */
package com.jq.commont.net;

import com.jq.commont.bean.Base_Bean;

/**
 * 网络请求的回掉
 */
public interface Jq_HttpLinstener {
	public void onResult(Base_Bean bean);
}
