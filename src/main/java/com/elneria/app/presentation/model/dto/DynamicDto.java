/*
 * Carries a feed of news items plus two strings, the title of the latest notice and a count of new
 * follows, through plain getters and setters.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

public class DynamicDto extends BaseDto {
	private static final long serialVersionUID = 383242079530511394L;
	/**
	 * Stays null until setFeed is called.
	 */
	private List<NewsDto> feed;
	/**
	 * 最后一条更新的公告主题
	 */
	private String newNotice;
	/**
	 * 关注新消息统计
	 */
	private String newFollow;

	public String getNewNotice() {
		return newNotice;
	}

	public void setNewNotice(String newNotice) {
		this.newNotice = newNotice;
	}

	public String getNewFollow() {
		return newFollow;
	}

	public void setNewFollow(String newFollow) {
		this.newFollow = newFollow;
	}

	public List<NewsDto> getFeed() {
		return feed;
	}

	public void setFeed(List<NewsDto> feed) {
		this.feed = feed;
	}

}
