/*
 * Presenter contract: initialize with a Context, execute with variable arguments, and register a
 * typed result listener.
 */
package com.elneria.app.presentation.presenter;

import android.content.Context;

/**
 * Presenter接口：初始化、执行操作并注册结果回调
 */
public interface Presenter<T> {

	void initPresenter(Context context);
	
	/**
	 * Presenter执行操作
	 * 
	 * @param objects
	 */
	void onExecute(Object... objects);

	void registerListener(T t);
}
