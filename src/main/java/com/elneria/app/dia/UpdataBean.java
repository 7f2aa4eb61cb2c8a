/*
 * Plain data holder for update information: a version code, a second version string and a list of
 * content lines, each stored as given through its getter and setter with no checks.
 */
package com.elneria.app.dia;

import java.util.List;

public class UpdataBean{
	/** 版本号  */
	private String newVersionCode;
	private String newVersionBig;
	/** 更新内容描述 */
	private List<String> updataContent;
	
	public String getNewVersionCode() {
		return newVersionCode;
	}
	public void setNewVersionCode(String newVersionCode) {
		this.newVersionCode = newVersionCode;
	}
	public String getNewVersionBig() {
		return newVersionBig;
	}
	public void setNewVersionBig(String newVersionBig) {
		this.newVersionBig = newVersionBig;
	}
	public List<String> getUpdataContent() {
		return updataContent;
	}
	public void setUpdataContent(List<String> updataContent) {
		this.updataContent = updataContent;
	}
}
