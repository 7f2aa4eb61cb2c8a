package com.elneria.app;

/**
 * Shows the circle picker's loading dialog on the main thread.
 */
class ShowLoadingRunnable implements Runnable {

	private final Zz_SelectCircleActiivty activity;

	ShowLoadingRunnable(Zz_SelectCircleActiivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null && !activity.isFinishing()) {
			activity.loadingDialog.show();
		}
	}
}
