package com.elneria.library.core.http;

/**
 * HTTP 请求错误: code -8001 (bad HTTP status), -8002 (method not supported) or -8003 (no
 * reply), with the HTTP status (-1 when there is none).
 */
public class HttpError extends Exception {

    public HttpError(int code, int status) {
        super("http error " + code + " (status " + status + ")");
    }
}
