/*
 * Both constructors store the given title and call setWf_type(0), so every instance starts with
 * type 0; only the two-argument form sets needSearch.
 */
package com.jq.commont.bean;

/**
 * 数据分隔界面实体
 */
public class Bean_TitleItem extends Base_Bean {

	public Bean_TitleItem(String title) {
		this.title = title;
		this.setWf_type(0);
	}

	public Bean_TitleItem(String title, boolean needSearch) {
		this.title = title;
		this.needSearch = needSearch;
		this.setWf_type(0);
	}

	/**
	 * Field initializers run before the constructor body, so a null title argument overwrites this
	 * empty default.
	 */
	String title = "";
	boolean needSearch = false;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isNeedSearch() {
		return needSearch;
	}

	public void setNeedSearch(boolean needSearch) {
		this.needSearch = needSearch;
	}

}
