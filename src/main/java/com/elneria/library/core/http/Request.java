package com.elneria.library.core.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

import java.util.Map;

/**
 * HTTP 请求
 */
public interface Request<T> {

    /**
     * 1 = GET, 2 = POST
     */
    int getMethod();

    String getURL();

    Map<String, Object> getParams();

    Map<String, String> getHeaders();

    /**
     * Whether a POST body is sent as multipart/form-data instead of a url-encoded form.
     */
    boolean isMultipart();

    UploadFileListener getUploadFileListener();

    /**
     * The stack hands over the client request it sends, so the request can be aborted.
     */
    void setRequest(HttpUriRequest request);

    Response<T> convertResponse(HttpResponse response) throws Exception;
}
