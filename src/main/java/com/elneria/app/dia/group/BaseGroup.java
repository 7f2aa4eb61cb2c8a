/*
 * Holds one group item and its list of child items, both of the same Strong_BaseBean subtype; the
 * child list starts empty, and setChildDatas replaces it with the caller's list object.
 */
package com.elneria.app.dia.group;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Strong_BaseBean;

public class BaseGroup<T extends Strong_BaseBean> {
	private T         groupData;
	private List<T> childDatas = new ArrayList<>();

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
