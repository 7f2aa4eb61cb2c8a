/*
 * Runs the server logout step: a fresh LoginPresenter, given the callback's listener and context,
 * executes LOGOUT_USER with no further arguments.
 */
package com.elneria.app.presentation.presenter.listener;

import com.elneria.app.presentation.model.dto.login.AccountDto.AccountType;

class LogoutRunnable implements Runnable {
	final LogoutCallback callback;
	
	LogoutRunnable(LogoutCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		LoginPresenter presenter = new LoginPresenter();
		presenter.setPresenter(callback.presenter);
		presenter.initPresenter(callback.context);
		presenter.onExecute(AccountType.LOGOUT_USER);
	}
}
