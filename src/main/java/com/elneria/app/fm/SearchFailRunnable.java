package com.elneria.app.fm;

import org.elrivex.mini.fm.PullrefListFm;

/**
 * A search (of users or of circles) failed: the old results are cleared and the page shows its
 * no-result text.
 */
public class SearchFailRunnable implements Runnable {

	private final PullrefListFm<?> fragment;
	private final Runnable clear;

	public SearchFailRunnable(final Zz_FreadSearchListFm fragment) {
		this.fragment = fragment;
		this.clear = new Runnable() {
			@Override
			public void run() {
				fragment.clearResults();
			}
		};
	}

	public SearchFailRunnable(final Zz_QuanziSearchListFm fragment) {
		this.fragment = fragment;
		this.clear = new Runnable() {
			@Override
			public void run() {
				fragment.clearResults();
			}
		};
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		clear.run();
		fragment.hideLoading();
		fragment.showNoResult();
	}
}
