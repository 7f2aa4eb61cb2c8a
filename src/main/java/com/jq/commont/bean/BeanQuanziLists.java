package com.jq.commont.bean;

import java.util.List;

/**
 * Reply holding one page of a circle list; pageData tells the page.
 */
public class BeanQuanziLists extends Base_Bean {

	List<BeanQuanziItem> data;

	public List<BeanQuanziItem> getData() {
		return data;
	}

	public void setData(List<BeanQuanziItem> data) {
		this.data = data;
	}

	public PageDia getPageDia() {
		return getPageData();
	}
}
