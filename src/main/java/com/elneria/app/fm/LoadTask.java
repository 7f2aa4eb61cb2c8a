package com.elneria.app.fm;

/**
 * Reloads the topic list from its first page while the fragment is attached.
 */
public class LoadTask implements Runnable {

	private final Zz_HuatiList fragment;

	public LoadTask(Zz_HuatiList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			fragment.onRefresh();
		}
	}
}
