package com.jq.commont.bean;

/**
 * 圈子 (circle) item. join is 1 when the user has joined; wf_isadd mirrors it on the client.
 */
public class BeanQuanziItem extends Base_Bean {

	String fid;
	String name;
	String icon;
	int membernum;
	int join;
	boolean wf_isadd;
	/**
	 * Client-side selection mark, used by the pick-a-circle screens.
	 */
	public boolean wf_isselect = false;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getMembernum() {
		return membernum;
	}

	public void setMembernum(int membernum) {
		this.membernum = membernum;
	}

	public int getJoin() {
		return join;
	}

	/**
	 * Also sets wf_isadd, so a joined circle reads as added.
	 */
	public void setJoin(int join) {
		this.join = join;
		this.wf_isadd = join != 0;
	}

	public boolean isWf_isadd() {
		return wf_isadd;
	}

	public void setWf_isadd(boolean wf_isadd) {
		this.wf_isadd = wf_isadd;
	}

	/**
	 * Toggles the joined state after a follow or cancel request; the member count follows.
	 */
	public void setFollowBtn() {
		wf_isadd = !wf_isadd;
		join = wf_isadd ? 1 : 0;
		membernum = Math.max(0, membernum + (wf_isadd ? 1 : -1));
	}
}
