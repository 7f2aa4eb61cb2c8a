package com.jq.commont.bean;

import java.util.List;

/**
 * Reply holding the circles the user joined (data) and the recommended ones beside them.
 */
public class BeanQuanziAll extends Base_Bean {

	List<BeanQuanziItem> data;
	List<BeanQuanziItem> recommendLists;

	public List<BeanQuanziItem> getData() {
		return data;
	}

	public void setData(List<BeanQuanziItem> data) {
		this.data = data;
	}

	public List<BeanQuanziItem> getRecommendLists() {
		return recommendLists;
	}

	public void setRecommendLists(List<BeanQuanziItem> recommendLists) {
		this.recommendLists = recommendLists;
	}
}
