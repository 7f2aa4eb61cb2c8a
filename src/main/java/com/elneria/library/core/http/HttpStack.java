package com.elneria.library.core.http;

/**
 * HTTP 请求执行器
 */
public interface HttpStack {

    /**
     * Sends the request and converts the reply; throws {@link HttpError} for a refused method,
     * a missing reply or a status outside 2xx/3xx, and the client's IOException otherwise.
     */
    <T> Response<T> performRequest(Request<T> request) throws Exception;
}
