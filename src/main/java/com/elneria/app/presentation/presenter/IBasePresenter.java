/*
 * Contract for presenters that take a typed listener, initialise from a Context and run with
 * variadic arguments.
 */
package com.elneria.app.presentation.presenter;

import android.content.Context;

public interface IBasePresenter<T> {
	public void registerListener(T listener);
	public void initPresenter(Context context);
	public void onExecute(Object... data);
}
