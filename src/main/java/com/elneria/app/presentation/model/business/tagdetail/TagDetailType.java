/*
 * Maps each sort order, hot or new, to the action name TagDetailBiz sends for a tag's thread list.
 */
package com.elneria.app.presentation.model.business.tagdetail;

public enum TagDetailType {
	HOT("getHotThreadList"), NEW("getNewThreadList");
	private String value;

	private TagDetailType(String value) {
		this.value = value;
	}

	public String Value() {
		return this.value;
	}

}
