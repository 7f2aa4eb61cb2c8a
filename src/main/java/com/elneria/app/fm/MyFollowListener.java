package com.elneria.app.fm;

import com.jq.commont.bean.Bean_Flow;

/**
 * 关注的结果 in the own follow list: as FollowListener.
 */
public class MyFollowListener extends FollowListener {

	public MyFollowListener(Zz_MyGuanzhuMy fragment, Bean_Flow flow) {
		super(fragment, flow, 1);
	}
}
