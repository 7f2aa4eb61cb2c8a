/*
 * Holds one follow relation as the reply gives it; it adds only plain fields and accessors to the
 * Base_Bean envelope, so status and code come from there.
 */
package com.jq.commont.bean;

/**
 * A follow relation: uid follows followuid. is_follow is 1 when the relation is mutual.
 */
public class Bean_Flow extends Base_Bean {

	String uid;
	String followuid;
	String username;
	String nickName;
	String avatar;
	/**
	 * Kept as the raw int with no boolean accessor, so callers compare it themselves; it is 0
	 * until setIs_follow is called.
	 */
	int is_follow;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFollowuid() {
		return followuid;
	}

	public void setFollowuid(String followuid) {
		this.followuid = followuid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}
}
