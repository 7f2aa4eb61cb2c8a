package com.elneria.app.fm;

/**
 * Reloads the comment page (the comment itself and its replies) from page 1 while the fragment
 * is attached.
 */
public class CommentLoadTask implements Runnable {

	private final Zz_CommentShow fragment;

	public CommentLoadTask(Zz_CommentShow fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			fragment.onRefresh();
		}
	}
}
