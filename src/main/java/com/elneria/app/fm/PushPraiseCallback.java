package com.elneria.app.fm;

import com.jq.commont.bean.Bean_Comment;

/**
 * 评论点赞的结果 in a comment thread opened from a push item: handled as in
 * {@link CommentPraiseCallback}.
 */
public class PushPraiseCallback extends CommentPraiseCallback {

	public PushPraiseCallback(Zz_CommentShowToPtid fragment, Bean_Comment comment) {
		super(fragment, comment);
	}
}
