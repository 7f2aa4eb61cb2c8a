package com.elneria.app.fm;

import com.jq.commont.bean.Bean_Flow;

/**
 * 取消关注的结果 in the own follow list: as FollowListener, with is_follow 0.
 */
public class MyUnfollowListener extends FollowListener {

	public MyUnfollowListener(Zz_MyGuanzhuMy fragment, Bean_Flow flow) {
		super(fragment, flow, 0);
	}
}
