/*
 * Lazily created singleton that runs GET and POST requests over one shared HttpClient.
 * performRequest picks the verb from the method code, get or post builds the Apache request and
 * records it on the Request, and httpDo adds the caller headers and executes it. Statuses outside
 * 200 to 399 become an HttpError, so the request's convertResponse only sees the rest.
 */
package com.elneria.library.core.http.impl;

import android.text.TextUtils;

import com.elneria.library.core.http.HttpError;
import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.HttpUtil;
import com.elneria.library.core.http.Request;
import com.elneria.library.core.http.Response;
import com.elneria.library.core.logger.Logger;
import com.elneria.library.core.logger.LoggerConfig;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @Description:使用httpclient方式realize HTTP请求的实现类
 * 
 * 
 */
@LoggerConfig(tag = "core_tag")
public class HttpClientStack implements HttpStack {

	/**
	 * Created on first use by getClient and shared by every call through this class.
	 */
	private static DefaultHttpClient CLIENT = null;

	public static final String IMG_CODE = "imgcode";
	private static HttpClientStack INSTANCE;
	
	public static synchronized HttpClientStack getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new HttpClientStack();
		}
		return INSTANCE;
	}
	
	private HttpClientStack() {}
	
	@Override
	public <T> Response<T> performRequest(Request<T> request) throws Exception {

		HttpResponse httpResponse = null;
		
		// 1 = GET, 2 = POST
		switch (request.getMethod()) {
		case 1:
			httpResponse = get(request);
			break;
		case 2:
			httpResponse = post(request);
			break;
		// Any method code other than 1 or 2 fails before a connection is made.
		default:
			throw new HttpError(-8002, -1);
		}
		if (httpResponse == null) {
			throw new HttpError(-8003, -1);
		}
		
		int code = httpResponse.getStatusLine().getStatusCode();
		// For example 304 passes through to convertResponse, while 199 or 404 throw with the
		// received status as the second argument.
		if (code < HttpStatus.SC_OK || code >= HttpStatus.SC_BAD_REQUEST) {
			throw new HttpError(-8001, httpResponse.getStatusLine().getStatusCode());
		}
		return request.convertResponse(httpResponse);
	}

	private <T> HttpResponse post(Request<T> request) throws Exception {
		HttpPost request_post = new HttpPost(request.getURL());
		Map<String, Object> paramMap = request.getParams();
		Map<String, String> headers = request.getHeaders();
		
		HttpEntity entity = null;
		// The entity comes either from the upload conversion, which is given the request's upload
		// listener, or from the plain map conversion, which is given the request's multipart flag.
		if (HttpUtil.isUpload(paramMap)) {
			entity = HttpUtil.convertUploadEntity(paramMap, request.getUploadFileListener());
		}else {	
			entity = HttpUtil.covertMap2HttpEntity(paramMap, request.isMultipart());
		}
		request.setRequest(request_post);
		request_post.setEntity(entity);
		// When an imgcode parameter is present, its string form is encoded as UTF-8, compressed
		// and sent as the body instead, replacing the entity set above, together with an extra
		// fixed header.
		if (null != paramMap.get(IMG_CODE)) {
			ByteArrayEntity byteEntity = new ByteArrayEntity(HttpUtil.compressToByte(paramMap.get(IMG_CODE).toString().getBytes("UTF-8")));
			request.setRequest(request_post);
			request_post.setHeader("first", "demo header..");
			request_post.setEntity(byteEntity);
		}
		return httpDo(request_post, headers);
	}

	private <T> HttpResponse get(Request<T> request) throws Exception {
		String url = null;
		String tmp = HttpUtil.convertParamss(request.getParams());
		String original_url = request.getURL();

		if (!TextUtils.isEmpty(tmp)) {
			// Parameters become a query string appended after a question mark; when they convert
			// to empty text the URL is used unchanged.
			url = original_url + "?" + tmp;
		} else {
			url = original_url;
		}
		HttpGet get = new HttpGet(url);
		request.setRequest(get);
		
		Logger.getLogger(this).i("url:" + get.getURI()); 
        
        return httpDo(get, request.getHeaders());
	}
	
	private HttpResponse httpDo(HttpUriRequest request, Map<String, String> headerMap)throws IOException {
		CLIENT = getClient();
		if (headerMap != null) {
			for (Iterator<String> itr = headerMap.keySet().iterator(); itr.hasNext();) {
				String key = itr.next();
				request.addHeader(key, headerMap.get(key));
			}
		}
		return CLIENT.execute(request);
	}

	private static synchronized DefaultHttpClient getClient() {
		if (null == CLIENT) {
			CLIENT = HttpUtil.getClient(3, 30000);
		}
		return CLIENT;
	}

}
