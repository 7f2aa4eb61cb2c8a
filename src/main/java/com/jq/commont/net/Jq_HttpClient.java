/*
 * Sends a Jq_ClientBean through Jq_HttpUtils and hands each outcome to the bean's listener as a
 * Base_Bean whose request id is the url's hashCode, so one listener can tell its requests apart.
 * GET may skip the network: with needCache set and no network, the cached text is parsed and
 * delivered at once. A 200 response is parsed into cls, and on GET the raw text is also cached.
 * Any other status or a failed request yields an ErrorBean whose message and result are the
 * timeout text.
 */
package com.jq.commont.net;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.ErrorBean;

import org.apache.http.Header;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;

/**
 * 网络的请求的类,通过不同的参数做出不同的网络请求
 */
public class Jq_HttpClient {
	private static final String TIME_OUT = "连接超时";

	public static <T extends Base_Bean> void request(final Jq_ClientBean<T> clientBean) {
		if (clientBean.httptype == Jq_ClientBean.GET) {// 发送GET请求
			requestGet(clientBean.url, clientBean.linstener, clientBean.cls, clientBean.needCache);
		} else if (clientBean.httptype == Jq_ClientBean.POST) {// 发送POST请求
			// commit runs before the null check so an override can still fill requestParams.
			clientBean.commit();// 提交数据
			if (clientBean.requestParams == null) {
				throw new NullPointerException("Nt_ClientBean requestParams is null");
			} else {
				requestPost(clientBean.url, clientBean.requestParams, clientBean.linstener, clientBean.cls,
						clientBean.needCache);
			}
		}
	}

	private static <T extends Base_Bean> void requestGet(final String url, final Jq_HttpLinstener linstener,
			final Class<T> cls, final boolean needCache) {
		// 打印时隐藏authcode
		System.out.println("Jq_HttpClient.requestGet()-->"
				+ String.valueOf(url).replaceAll("authcode=[^&]*", "authcode=*"));
		if (needCache && Jq_HttpCache.needCache(url)) {// 没有网络的时候直接使用缓存
			// On a cache miss getCache returns "", which still goes through nomalBean; ErrorBean
			// is used only when no bean comes back.
			Base_Bean bean = nomalBean(Jq_HttpCache.getCache(url), cls);// 取出缓存的数据
			if (bean == null) {
				bean = new ErrorBean();
			}
			bean.setRequest_id(url.hashCode());
			linstener.onResult(bean);
			return;
		}
		Jq_HttpUtils.get(url, new RequestParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Base_Bean bean = null;
				if (statusCode == 200) {
					String buffString = new String(responseBody);
					bean = nomalBean(buffString, cls);
					// saveCache runs whenever nomalBean returns a bean, including the empty
					// instance made when parsing fails.
					if (bean == null)
						bean = new ErrorBean();
					else {
						Jq_HttpCache.saveCache(url, buffString);// 当请求成功的时候对数据进行缓存
					}
					bean.setRequest_id(url.hashCode());
					linstener.onResult(bean);
				} else {
					ErrorBean errorBean = new ErrorBean();
					errorBean.setRequest_id(url.hashCode());
					errorBean.setMessage(TIME_OUT);
					errorBean.setResult(TIME_OUT);
					linstener.onResult(errorBean);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The failure callback does not look at statusCode or error; every failure reads
				// as a timeout.
				ErrorBean bean = new ErrorBean();
				bean.setMessage(TIME_OUT);
				bean.setResult(TIME_OUT);
				bean.setRequest_id(url.hashCode());
				linstener.onResult(bean);
			}
		});
	}

	private static <T extends Base_Bean> void requestPost(final String url, final RequestParams params,
			final Jq_HttpLinstener linstener, final Class<T> cls, final boolean needCache) {
		System.out.println("Jq_HttpClient.requestPost()-->" + url);
		Jq_HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Base_Bean bean = null;
				if (statusCode == 200) {
					String buffString = new String(responseBody);
					System.out.println("Jq_HttpClient.requestPost()-->" + buffString);
					if (statusCode == 200) {
						// POST responses are parsed the same way but never written to the cache.
						bean = nomalBean(buffString, cls);
						if (bean == null)
							bean = new ErrorBean();
						bean.setRequest_id(url.hashCode());
						linstener.onResult(bean);
					} else {
						ErrorBean errorBean = new ErrorBean();
						errorBean.setRequest_id(url.hashCode());
						errorBean.setMessage(statusCode + "");
						linstener.onResult(errorBean);
					}
				} else {
					ErrorBean errorBean = new ErrorBean();
					errorBean.setRequest_id(url.hashCode());
					errorBean.setMessage(TIME_OUT);
					errorBean.setResult(TIME_OUT);
					linstener.onResult(errorBean);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ErrorBean bean = new ErrorBean();
				bean.setMessage(TIME_OUT);
				bean.setResult(TIME_OUT);
				bean.setRequest_id(url.hashCode());
				linstener.onResult(bean);
			}
		});
	}

	/**
	 * 对内容数据进行转化
	 */
	@SuppressWarnings("unchecked")
	static <T extends Base_Bean> T nomalBean(String buffString, Class<T> cls) {
		Base_Bean bean = FastJsonHelper.getObject(buffString, cls);

		// If parsing yields null, a fresh cls instance from its no-arg constructor stands in, so
		// callers get an empty bean rather than null; null is returned only when that
		// instantiation fails too.
		if (bean == null) {// 如果解析出错--那么伪造对象
			try {
				bean = cls.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return (T) bean;
	}
}
