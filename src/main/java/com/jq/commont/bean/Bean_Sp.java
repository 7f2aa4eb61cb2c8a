/*
 * Holds five independent boolean flags on top of Base_Bean, each false until its setter is called;
 * the class enforces no relation between them, so any two may be true at once.
 */
package com.jq.commont.bean;

public class Bean_Sp extends Base_Bean {

	boolean isTb = false;
	boolean isT = false;
	boolean isNo = false;
	boolean isB = false;
	boolean is6 = false;

	public boolean isTb() {
		return isTb;
	}

	public void setTb(boolean isTb) {
		this.isTb = isTb;
	}

	public boolean isT() {
		return isT;
	}

	public void setT(boolean isT) {
		this.isT = isT;
	}

	public boolean isNo() {
		return isNo;
	}

	public void setNo(boolean isNo) {
		this.isNo = isNo;
	}

	public boolean isB() {
		return isB;
	}

	public void setB(boolean isB) {
		this.isB = isB;
	}

	public boolean isIs6() {
		return is6;
	}

	public void setIs6(boolean is6) {
		this.is6 = is6;
	}

}
