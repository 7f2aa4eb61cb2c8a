package com.elneria.app.presentation.presenter;

import com.elneria.app.module.netwock.Page;

/**
 * Presenter的数据回调
 * 
 */
public interface PresenterResultListener {

	/**
	 * 成功回调
	 * 
	 * @param data
	 *            请求数据
	 * @param page
	 *            数据中带的分页
	 * @param taskCode
	 */
	void dataResult(Object data, Page page, int taskCode);

	/**
	 * 失败回调
	 * 
	 * @param errorCode
	 * @param errorInfo
	 */
	void errerResult(int errorCode, String errorInfo);
}
