package com.jq.commont.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of recommended circles shown under a category title in the circle list.
 */
public class BeanRecommendLists extends Base_Bean {

	String cateName;
	boolean titleCate;
	boolean endTitle;
	List<BeanQuanziItem> recommends = new ArrayList<BeanQuanziItem>();

	/**
	 * A null list adds nothing.
	 */
	public void addRecommend(List<BeanQuanziItem> items) {
		if (items != null) {
			recommends.addAll(items);
		}
	}

	public List<BeanQuanziItem> getRecommends() {
		return recommends;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public void setTitleCate(boolean titleCate) {
		this.titleCate = titleCate;
	}

	public void setEndTitle(boolean endTitle) {
		this.endTitle = endTitle;
	}
}
