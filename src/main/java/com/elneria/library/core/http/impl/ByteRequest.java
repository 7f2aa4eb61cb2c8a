/*
 * Request type whose response is read fully into a byte array with no further conversion, kept
 * with the status code and a flat name-to-value map of the response headers; the constructors only
 * pass their arguments on to the base request.
 */
package com.elneria.library.core.http.impl;

import com.elneria.library.core.http.HttpUtil;
import com.elneria.library.core.http.Response;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 不做任何响应转换的bytes实现
 * 
 */
public class ByteRequest extends AbstractRequest<byte[]> {

	public ByteRequest(int method, String url, Map<String, Object> params, Map<String, String> headers) {
		super(method, url, params, headers);
	}

	public ByteRequest(String url, Map<String, Object> params, Map<String, String> headers) {
		super(url, params, headers);
	}

	public ByteRequest(String url, Map<String, Object> params) {
		super(url, params);
	}

	public ByteRequest(String url) {
		super(url);
	}
	
	@Override
	public Response<byte[]> convertResponse(HttpResponse resp) throws Exception {
		Response<byte[]> result = new Response<byte[]>();
		result.setmStatus(resp.getStatusLine().getStatusCode());
		HttpEntity entity = resp.getEntity();
		if (entity != null) {
			// The body is left unset when the response carries no entity.
			result.setResult(HttpUtil.covertInputstream2Bytes(entity.getContent()));
		}
		Header[] headers = resp.getAllHeaders();
		Map<String, String> heardMap = new HashMap<String, String>();
		if (headers != null) {
			for (Header header:headers) {
				// A header name that repeats keeps only its last value, since the map overwrites
				// earlier entries.
				heardMap.put(header.getName(), String.valueOf(header.getValue()));
			}
		}
		
		result.setHeaders(heardMap);
		return result;
	}	
}
