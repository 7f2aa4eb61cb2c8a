/*
 * Result type of TopicDetailBiz: the topic itself as a thread list, its hot replies, its ordinary
 * replies and the postsorder value. Unlike the other DTOs here it neither extends BaseDto nor
 * implements Serializable.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

public class TopicDetailDto {
	private List<TopicDto> thread;
	private List<ReplyDto> hotPosts;
	private List<ReplyDto> posts;
	/**
	 * Held as an int, while TopicDetailBiz sends the order as the string "1" or "2".
	 */
	private int postsorder;

	public int getPostsorder() {
		return postsorder;
	}

	public void setPostsorder(int postsorder) {
		this.postsorder = postsorder;
	}

	public List<TopicDto> getThread() {
		return thread;
	}

	public void setThread(List<TopicDto> thread) {
		this.thread = thread;
	}

	public List<ReplyDto> getHotPosts() {
		return hotPosts;
	}

	public void setHotPosts(List<ReplyDto> hotPosts) {
		this.hotPosts = hotPosts;
	}

	public List<ReplyDto> getPosts() {
		return posts;
	}

	public void setPosts(List<ReplyDto> posts) {
		this.posts = posts;
	}

}
