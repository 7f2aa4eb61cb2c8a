/*
 * List item that carries a user's topics.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

public class MyTopicItemBean extends BaseItemDto {
	private static final long serialVersionUID = 1904286481798904359L;

	/**
	 * 主题信息列表
	 */
	private List<TopicDto> thread;

	/**
	 * Each instance starts with item type 2, set through the inherited setItemType.
	 */
	public MyTopicItemBean() {
		this.setItemType(2);
	}
	public List<TopicDto> getThread() {
		return thread;
	}

	public void setThread(List<TopicDto> thread) {
		this.thread = thread;
	}

}
