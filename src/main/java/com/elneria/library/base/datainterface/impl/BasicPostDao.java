package com.elneria.library.base.datainterface.impl;

import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.impl.HttpClientStack;
import com.elneria.library.core.thread.impl.HttpActionProxy;

/**
 * POST 请求数据访问基类: the params go as a url-encoded form body to URL (which may already
 * carry a query); replies are never cached.
 */
public abstract class BasicPostDao extends AbstractHttpDao<Object> {

    public BasicPostDao(String url) {
        super(url);
    }

    @Override
    protected int getRequestType() {
        return HttpActionProxy.TYPE_POST;
    }

    @Override
    protected HttpStack getHttpStack() {
        return HttpClientStack.getInstance();
    }
}
