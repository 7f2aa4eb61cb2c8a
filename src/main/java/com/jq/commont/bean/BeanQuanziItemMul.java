/*
 * Groups three BeanQuanziItem slots and a position; the constructor calls setWf_type(2).
 */
package com.jq.commont.bean;

public class BeanQuanziItemMul extends Base_Bean {

	public BeanQuanziItem bean01;
	public BeanQuanziItem bean02;
	public BeanQuanziItem bean03;
	public int position;

	public BeanQuanziItemMul() {
		this.setWf_type(2);
	}

}
