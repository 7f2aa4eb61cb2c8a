/*
 * Runnable that, when run, asks the given activity's label presenter to execute with a null
 * argument.
 */
package com.elneria.app.presentation.view.activitys.label;

class MoreLabelLoader implements Runnable {

	final MoreLabelActivity activity;
	
	MoreLabelLoader(MoreLabelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.labelPresenter.onExecute(null);
	}

}
