package com.elneria.app.cache;

import com.jq.commont.bean.Bean_Comment;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论的点赞状态缓存
 * <p>
 * Keeps the comments whose praise was sent in this run, by pid, so the state outlives the list
 * that showed them.
 */
public class CommentCacheManager {

	private static CommentCacheManager instance;

	private final Map<String, Bean_Comment> comments = new HashMap<String, Bean_Comment>();

	public static synchronized CommentCacheManager getInstance() {
		if (instance == null) {
			instance = new CommentCacheManager();
		}
		return instance;
	}

	private CommentCacheManager() {
	}

	public synchronized void put(Bean_Comment comment) {
		if (comment != null && comment.getPid() != null) {
			comments.put(comment.getPid(), comment);
		}
	}

	/** Replaces the entry of the same pid with this comment's current state. */
	public synchronized void update(Bean_Comment comment) {
		put(comment);
	}

	/** Marks the comment praised, raises its count and keeps it. */
	public synchronized void addPraise(Bean_Comment comment) {
		if (comment == null) {
			return;
		}
		if (!comment.isPraise()) {
			comment.setPraise(true);
			comment.setPraiseCache(true);
			comment.setSupport(comment.getSupport() + 1);
		}
		put(comment);
	}
}
