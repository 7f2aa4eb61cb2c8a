package com.elneria.app.fm;

import com.elneria.app.cache.CommentCacheManager;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 评论点赞的结果: the pending flag is cleared either way; success marks the comment praised (count
 * +1) in the comment cache and redraws the list, a failure shows the server's message. Also serves
 * the push thread's list (PushPraiseCallback).
 */
public class CommentPraiseCallback implements Jq_HttpLinstener {

	private final LoadingMoreFragment<?> fragment;
	private final Bean_Comment comment;

	public CommentPraiseCallback(LoadingMoreFragment<?> fragment, Bean_Comment comment) {
		this.fragment = fragment;
		this.comment = comment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		comment.setPraiseIng(false);
		if (bean.isSucess()) {
			CommentCacheManager.getInstance().addPraise(comment);
		} else {
			CommentCacheManager.getInstance().update(comment);
		}
		if (fragment.getActivity() == null) {
			return;
		}
		if (!bean.isSucess()) {
			ToastUtil.showToast(bean.getMessage());
		}
		fragment.notifyDataSetChanged();
	}
}
