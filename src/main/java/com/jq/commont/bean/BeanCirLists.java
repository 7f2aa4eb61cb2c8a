package com.jq.commont.bean;

import java.util.List;

/**
 * Reply holding a page of the user's circles; pageData tells the page.
 */
public class BeanCirLists extends Base_Bean {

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
