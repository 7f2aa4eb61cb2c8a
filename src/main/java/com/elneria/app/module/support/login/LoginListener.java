/*
 * Receives the progress and results of a social login: every method gets the account type, and
 * loginInfo and accreditSucceed also get the filled AccountDto.
 */
package com.elneria.app.module.support.login;

import com.elneria.app.presentation.model.dto.login.AccountDto;

public interface LoginListener {

    void loginInfo(AccountDto.AccountType types, AccountDto accountDto);

    void startLoginInfo(AccountDto.AccountType types);

    void errorLogin(AccountDto.AccountType types);

    void startLogin(AccountDto.AccountType types);

    void accreditSucceed(AccountDto.AccountType types, AccountDto accountDto);

}
