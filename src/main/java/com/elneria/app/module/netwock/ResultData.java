/*
 * Holder filled through its setters. T is the type of both the single object and the list
 * elements; a reply may fill either one.
 */
package com.elneria.app.module.netwock;

import java.util.List;

/**
 * 解析结果: page, status and data of one reply.
 */
public class ResultData<T> {

	private Page page;
	/**
	 * An Integer rather than an int, so it stays null when no status has been set.
	 */
	private Integer status;
	private T data;
	private List<T> dataList;
	/**
	 * Kept as raw text rather than parsed into a type.
	 */
	private String forumData;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	/**
	 * 圈子数据 ("forumData" of a reply, as text)
	 */
	public String getForumData() {
		return forumData;
	}

	public void setForumData(String forumData) {
		this.forumData = forumData;
	}
}
