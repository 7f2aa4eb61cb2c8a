/*
 * Adds result and error callbacks that carry an extra object, alongside the plain ones inherited
 * from PresenterResultListener.
 */
package com.elneria.app.presentation.presenter.tag;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.PresenterResultListener;

public interface ExtendedResultListener extends PresenterResultListener {
	void errerResultWithExtra(int errerCode, String msg, Object extra);
	void dataResultWithExtra(Object t, Page page, int dataType, Object extra);
}
