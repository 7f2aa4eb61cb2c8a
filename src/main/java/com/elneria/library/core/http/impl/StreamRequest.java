/*
 * Request type whose result is the raw response entity, handed over unread together with the
 * status code and a flat map of response headers, so reading the content stream is left to the
 * caller.
 */
package com.elneria.library.core.http.impl;

import com.elneria.library.core.http.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 以流的方式返回的请求
 * 
 *
 */
public class StreamRequest extends AbstractRequest<HttpEntity> {

	public StreamRequest(int method, String url, Map<String, Object> params, Map<String, String> headers) {
		super(method, url, params, headers);
	}

	public StreamRequest(String url, Map<String, Object> params, Map<String, String> headers) {
		super(url, params, headers);
	}

	public StreamRequest(String url, Map<String, Object> params) {
		super(url, params);
	}

	public StreamRequest(String url) {
		super(url);
	}

	@Override
	public Response<HttpEntity> convertResponse(HttpResponse resp) throws IOException {
		Response<HttpEntity> result = new Response<HttpEntity>();
		// The result is null when the response has no entity.
		result.setResult(resp.getEntity());
		result.setmStatus(resp.getStatusLine().getStatusCode());
		Header[] headers = resp.getAllHeaders();
		Map<String, String> heardMap = new HashMap<String, String>();
		if (headers != null) {
			for (Header header:headers) {
				// A repeated header name keeps only its last value in the map.
				heardMap.put(header.getName(), String.valueOf(header.getValue()));
			}
		}
		result.setHeaders(heardMap);
		return result;
	}

}
