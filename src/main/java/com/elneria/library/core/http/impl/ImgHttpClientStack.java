/*
 * Lazily created singleton for POST-only requests whose parameters are joined into one text,
 * compressed and sent as a byte body over its own shared HttpClient. post builds the body and the
 * keep-alive and gzip headers, httpDo adds the caller headers and executes, and performRequest
 * rejects other methods and non-success statuses before letting the request convert the response.
 */
package com.elneria.library.core.http.impl;

import android.util.Log;

import com.elneria.library.core.http.HttpError;
import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.HttpUtil;
import com.elneria.library.core.http.Request;
import com.elneria.library.core.http.Response;
import com.elneria.library.core.logger.LoggerConfig;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @Description: httpclient 图片的特殊post请求
 * 
 * 
 */
@LoggerConfig(tag = "core_img_tag")
public class ImgHttpClientStack implements HttpStack {

	
	/**
	 * Separate from the client in HttpClientStack and created on first use.
	 */
	private static DefaultHttpClient CLIENT = null;

	public static final String IMG_CODE = "imgcode";
	private static ImgHttpClientStack INSTANCE;
	
	public static synchronized ImgHttpClientStack getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ImgHttpClientStack();
		}
		return INSTANCE;
	}
	
	private ImgHttpClientStack() {}

	/**
	 * 只支持POST请求（方法值2）
	 */
	@Override
	public <T> Response<T> performRequest(Request<T> request) throws Exception {

		HttpResponse httpResponse = null;
		// Any method code other than 2 fails with an HttpError before a connection is made.
		if (request.getMethod() == 2) {
			httpResponse = post(request);
		}else {	
			throw new HttpError(-8002, -1);
		}
		
		if (httpResponse == null) {
			throw new HttpError(-8003, -1);
		}
		//请求错误信息
		int code = httpResponse.getStatusLine().getStatusCode();
		// Only statuses from 200 to 399 reach convertResponse; others throw with the received
		// status as the second argument.
		if (code < HttpStatus.SC_OK || code >= HttpStatus.SC_BAD_REQUEST) {
			throw new HttpError(-8001, httpResponse.getStatusLine().getStatusCode());
		}
		return request.convertResponse(httpResponse);
	}

	private <T> HttpResponse post(Request<T> request) throws Exception {
		
		HttpPost request_post = new HttpPost(request.getURL());
		
		Map<String, Object> paramMap = request.getParams();//获取请求的参数
		Map<String, String> headers = request.getHeaders();//获取请求的头
		
		//将请求的参数整理成 {key=value;key=value} 格式
		StringBuffer sb = new StringBuffer();
		int i = 0;
		//这个其实就是一个MAP遍历的方式
		for (Iterator<String> itr = paramMap.keySet().iterator(); itr.hasNext();) {
			String key = itr.next();
			Object obj = paramMap.get(key);
			if (i == 0) {
				sb.append("{");
			}
			sb.append(key + "=" + obj.toString());
			i++;
			if (i == paramMap.size()) {
				sb.append("}");
			}else {	
				sb.append(";");
			}
		}
		
		//通过将参数压缩成字节我们得到实体ByteArrayEntity
		ByteArrayEntity entity = new ByteArrayEntity(HttpUtil.compressToByte(sb.toString().getBytes("UTF-8")));
		
		Log.i("content", "params="+sb.toString());
		
		
		request.setRequest(request_post);
		//控制不断开连接
		request_post.setHeader("Connection", "Keep-Alive");
		//设置了可以接受gzip类型压缩数据 
        request_post.addHeader("Accept-Encoding", "gzip"); 
		// Caller headers are added afterwards in httpDo, so one with the same name becomes a
		// second value.
		request_post.setEntity(entity);
		
		Log.i("", "");
		return httpDo(request_post, headers);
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
