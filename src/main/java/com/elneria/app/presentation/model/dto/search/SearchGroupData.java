/*
 * List item for search results that carries a group title and a flag for whether its header is
 * shown. The constructor sets wf_type to 1 for every instance.
 */
package com.elneria.app.presentation.model.dto.search;

import org.elrivex.mini.ui.Strong_BaseBean;

public class SearchGroupData extends Strong_BaseBean {
	public SearchGroupData() {
		setWf_type(1);
	}
	
	private String groupTitle;
	
	private boolean isShowGroupHeader;

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public boolean isShowGroupHeader() {
		return isShowGroupHeader;
	}

	public void setShowGroupHeader(boolean isShowGroupHeader) {
		this.isShowGroupHeader = isShowGroupHeader;
	}
	
	
}
