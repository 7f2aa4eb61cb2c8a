/*
 * Callback that receives either result data with its page and request type, or an error code with
 * its message.
 */
package com.elneria.app.presentation.presenter;

import com.elneria.app.module.netwock.Page;

public interface IBasePresenterLinstener {
	public void dataResult(Object results, Page mPage, int requestType);
	public void errerResult(int errerCode,String errerMessage);
}
