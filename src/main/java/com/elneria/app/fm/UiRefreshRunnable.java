package com.elneria.app.fm;

/**
 * After a logout, on the main thread: drops the rows loaded for the old account and reloads the
 * list as the logged-out home list.
 */
public class UiRefreshRunnable implements Runnable {

	private final Zz_HuatiList fragment;

	public UiRefreshRunnable(Zz_HuatiList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.beans.clear();
		fragment.onRefresh();
	}
}
