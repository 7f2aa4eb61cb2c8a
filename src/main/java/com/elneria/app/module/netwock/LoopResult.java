/*
 * Holds a numeric result code and one LoopData payload, both set and read through plain accessors.
 */
package com.elneria.app.module.netwock;

public class LoopResult {
	private int code;
	private LoopData rows;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public LoopData getRows() {
		return rows;
	}
	public void setRows(LoopData rows) {
		this.rows = rows;
	}

}
