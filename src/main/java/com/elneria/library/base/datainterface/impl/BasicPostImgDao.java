package com.elneria.library.base.datainterface.impl;

import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.impl.ImgHttpClientStack;
import com.elneria.library.core.thread.impl.HttpActionProxy;

/**
 * 图片上传数据访问基类: a POST through ImgHttpClientStack, whose body is the gzip of the UTF-8
 * text "{k1=v1;k2=v2}" (a list value, such as the Base64 images of "img", written as
 * "[a, b]"); replies are never cached.
 */
public abstract class BasicPostImgDao<T> extends AbstractHttpDao<T> {

    public BasicPostImgDao(String url) {
        super(url);
    }

    @Override
    protected int getRequestType() {
        return HttpActionProxy.TYPE_POST;
    }

    @Override
    protected HttpStack getHttpStack() {
        return ImgHttpClientStack.getInstance();
    }
}
