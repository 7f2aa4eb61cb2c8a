package com.elneria.app;

/**
 * Hides the circle picker's loading dialog on the main thread.
 */
class HideLoadingRunnable implements Runnable {

	private final Zz_SelectCircleActiivty activity;

	HideLoadingRunnable(Zz_SelectCircleActiivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
