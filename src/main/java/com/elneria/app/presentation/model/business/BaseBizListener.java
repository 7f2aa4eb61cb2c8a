/*
 * Callback pair through which business objects report a result, or an error code with its message.
 */
package com.elneria.app.presentation.model.business;

import com.elneria.app.module.netwock.Page;

/**
 * 接口回调
 */
public interface BaseBizListener {

    void dataResult(Object result, Page page, int status);

    void errerResult(int errcode, String errmsg);
}
