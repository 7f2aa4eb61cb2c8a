package com.elneria.app.api;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import static com.elneria.app.request.Requests.post;

/**
 * 回复话题与回复评论
 */
public class ActionRequests {

	/** 回复话题: text and compressed pictures are set before the request is sent. */
	public static class CommentRequest extends Jq_ClientBean<Bean_List.BaseReplayResopnseBean> {
		public CommentRequest(String tid, Jq_HttpLinstener l) {
			post(this, Bean_List.BaseReplayResopnseBean.class, l, "posts", "setPosts", "tid", tid);
		}

		public void setContent(String content) {
			requestParams.put("message", content == null ? "" : content);
		}

		/** Picture files by path; a path that no longer exists is skipped. */
		public void setImages(List<String> paths) {
			if (paths == null) {
				return;
			}
			for (String path : paths) {
				try {
					requestParams.put("img[]", new File(path));
				} catch (FileNotFoundException e) {
					// skipped
				}
			}
		}
	}

	/** 回复一条评论 */
	public static class ReplyRequest extends Jq_ClientBean<Bean_List.BaseReplayResopnseBean> {
		public ReplyRequest(String pid, String content, Jq_HttpLinstener l) {
			post(this, Bean_List.BaseReplayResopnseBean.class, l, "posts", "setPosts", "pid", pid, "message",
					content);
		}
	}
}
