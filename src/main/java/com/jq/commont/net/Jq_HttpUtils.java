/*
 * Routes GET and POST calls through one lazily created AsyncHttpClient, rewriting each url with
 * ApiEndpoint.resolve first.
 */
package com.jq.commont.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elneria.library.core.utils.ApiEndpoint;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Jq_HttpUtils {
	static final String TAG = Jq_HttpUtils.class.getName();
	/**
	 * Created on first use by getAsyncHttpClient and shared by every later call.
	 */
	private static AsyncHttpClient client = null;

	private static AsyncHttpClient getAsyncHttpClient() {
		if (client == null) {
			client = new AsyncHttpClient();

			// Twenty core threads; further tasks queue up to ten, then extra threads grow to 128,
			// and idle extras stop after ten seconds. With 128 threads busy and ten tasks queued,
			// the oldest queued task is dropped to admit the new one.
			ThreadPoolExecutor tpe = new ThreadPoolExecutor(20, 128, 10, TimeUnit.SECONDS,
					new ArrayBlockingQueue(10), new ThreadPoolExecutor.DiscardOldestPolicy());
			client.setThreadPool(tpe);
		}
		return client;
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler miniAsyncHttpResponseHandler) {
		getAsyncHttpClient().post(getUrl(url), params, miniAsyncHttpResponseHandler);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler miniAsyncHttpResponseHandler) {
		getAsyncHttpClient().get(getUrl(url), params, miniAsyncHttpResponseHandler);
	}

	/**
	 * Callers pass full urls. When the api.root setting is given, its scheme and host take the
	 * place of the url's (ApiEndpoint.resolve).
	 */
	private static String getUrl(String relativeUrl) {
		return ApiEndpoint.resolve(relativeUrl);
	}
}
