/*
 * Receives contact-list results tagged by request MessageType: data with page and status, or an
 * error code and message.
 */
package com.elneria.app.presentation.model.business.message;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.messager.MessageType;

public interface ContactsBizListener {

    public void dataResult(MessageType type, Object data, Page page, int requestcode);

    public void errerResult(MessageType type, int code, String errmsg);
}
