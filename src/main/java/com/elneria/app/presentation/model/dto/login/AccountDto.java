/*
 * Account model pairing an openid string with an AccountType value. The nested RegistType and
 * AccountType enums give fixed option sets, and type stays null until setType is called.
 */
package com.elneria.app.presentation.model.dto.login;

import com.elneria.app.presentation.model.dto.BaseDto;

public class AccountDto extends BaseDto {

    public enum RegistType {
        QQ,
        WX,
        COMMON
    }

    public enum AccountType {
        QQ_TYPE,
        WEIXIN_TYPE,
        COMMON_TYPE,
        REGISTER_COMMON,
        REGISTER_SUPPORT,
        LOGOUT_USER,
        BIND_ACCOUNT,
        GET_REG_CODE
    }

    private String openid;
    private AccountType type;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public AccountType getType() {
        return type;
    }

    public void setType(AccountType type) {
        this.type = type;
    }
}
