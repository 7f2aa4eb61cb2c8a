package com.elneria.app.fm;

import com.jq.commont.bean.Bean_Flow;

/**
 * 取消关注的结果 in a follow list: as FollowListener, with is_follow 0.
 */
public class UnfollowListener extends FollowListener {

	public UnfollowListener(Zz_MyGuanzhu fragment, Bean_Flow flow) {
		super(fragment, flow, 0);
	}
}
