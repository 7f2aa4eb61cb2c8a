/*
 * Describes a header row as a BaseItemDto: an icon resource id, a name, and a sub name shown after
 * the name, all with plain accessors.
 */
package com.elneria.app.presentation.model.dto;

public class MyAttentionHeaderBean extends BaseItemDto {

	private static final long serialVersionUID = -8301376936009700798L;
	/*
	 * header icon resource id
	 */
	private int headerIconId;
	/*
	 * header name
	 */
	private String headerName;

	/*
	 * header sub name behind header name
	 */
	private String headerSubName;

	public int getHeaderIconId() {
		return headerIconId;
	}

	/**
	 * Until this is called the id stays 0, a value Android never assigns to a resource.
	 */
	public void setHeaderIconId(int headerIconId) {
		this.headerIconId = headerIconId;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	public String getHeaderSubName() {
		return headerSubName;
	}

	public void setHeaderSubName(String headerSubName) {
		this.headerSubName = headerSubName;
	}

}
