/*
 * Plain bean with setters for the paging numbers of a reply. Each value stays 0 until set.
 */
package com.elneria.app.module.netwock;

/**
 * 分页信息: the "pageData" object of a reply.
 */
public class Page {

	/**
	 * Current page, as set from the reply.
	 */
	private int page;
	private int pageTotal;
	private int dataTotal;

	/**
	 * 当前页
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 总页数
	 */
	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	/**
	 * 数据总数
	 */
	public int getDataTotal() {
		return dataTotal;
	}

	public void setDataTotal(int dataTotal) {
		this.dataTotal = dataTotal;
	}
}
