package com.jq.commont.bean;

import org.elrivex.mini.ui.Strong_BaseBean;

/**
 * Envelope of every legacy reply: {status, code, message, pageData, data}. fastjson fills the
 * fields through the setters; subclasses add the data field. status 1 means success.
 */
public class Base_Bean extends Strong_BaseBean {

	int status;
	int code;
	String message;
	String result;
	PageDia pageData;
	/**
	 * Set by Jq_HttpClient to the url's hash code.
	 */
	int request_id;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public PageDia getPageData() {
		return pageData;
	}

	public void setPageData(PageDia pageData) {
		this.pageData = pageData;
	}

	public void setRequest_id(int request_id) {
		this.request_id = request_id;
	}

	public boolean isSucess() {
		return status == 1;
	}

	public boolean isSuccess() {
		return isSucess();
	}

	/**
	 * Number of pages the list has, from pageData; 0 when the reply carries no paging.
	 */
	public int getWf_pagesize() {
		return pageData == null ? 0 : pageData.getPageTotal();
	}
}
