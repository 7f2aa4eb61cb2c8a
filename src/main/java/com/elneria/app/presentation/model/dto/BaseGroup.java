/*
 * Pairs one group item with its child items; the child list starts empty rather than null, but
 * setChildDatas stores any list it is given, including null.
 */
package com.elneria.app.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class BaseGroup<T extends BaseItemDto> {
	private List<T> childDatas;
	private T groupData;

	public BaseGroup() {
		childDatas = new ArrayList<T>();
	}

	public List<T> getChildDatas() {
		return childDatas;
	}

	public void setChildDatas(List<T> childDatas) {
		this.childDatas = childDatas;
	}

	public T getGroupData() {
		return groupData;
	}

	public void setGroupData(T groupData) {
		this.groupData = groupData;
	}
}
