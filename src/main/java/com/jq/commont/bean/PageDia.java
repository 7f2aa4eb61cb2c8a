package com.jq.commont.bean;

/**
 * The pageData part of a reply: the current page, the number of pages and of items.
 */
public class PageDia {

	int page;
	int pageTotal;
	int dataTotal;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public int getDataTotal() {
		return dataTotal;
	}

	public void setDataTotal(int dataTotal) {
		this.dataTotal = dataTotal;
	}
}
