/*
 * Builds one HTTP request description (method, url, POST params, cache flag, listener and result
 * class) that Jq_HttpClient.request later sends. The add* methods append fixed query pairs to url
 * for GET, or put the same keys into requestParams for POST. They must therefore run after
 * httptype, url and, for POST, requestParams are set. commit is an empty hook that request calls
 * on POST before it reads requestParams, so an overriding class can fill the params there.
 */
package com.jq.commont.net;

import com.loopj.android.http.RequestParams;
import com.braletor.app.commont.Zz_Application;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.account.AccountManager;
import com.elneria.app.library.utils.Device;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 网络请求的包装类
 * 同时为使用者提供动态赋值方法
 */
public class Jq_ClientBean<T> {
	public static final int POST = 1;
	public static final int GET = 2;

	/**
	 * Anything other than POST or GET makes Jq_HttpClient.request send nothing.
	 */
	public int httptype = GET;// HTTP的请求类型
	public String url = "";// HTTP的请求地址
	public RequestParams requestParams;// 参数POST
	public boolean needCache = true;// 是否启用缓存 当没有网络的时候
	public Jq_HttpLinstener linstener;// 请求的回掉
	public Class<T> cls;// 包装返回的数据类型

	public void commit() {
	}

	/**
	 * 添加uid和authcode
	 */
	public void addRegInf() {
		if (!AccountManager.getInstance().isLoggedIn())
			return;
		// The GET branch appends with "&", so url must already hold a "?" query; authcode is
		// URL-encoded here but put raw into the POST params.
		if (httptype == GET) {
			url = url + "&uid=" + AccountManager.getInstance().getUser().getUid() + "&authcode="
					+ URLEncoder.encode(AccountManager.getInstance().getUser().getAuthcode());
		} else if (requestParams != null) {
			requestParams.put("uid", AccountManager.getInstance().getUser().getUid());
			requestParams.put("authcode", AccountManager.getInstance().getUser().getAuthcode());
		}
	}

	/**
	 * 添加wifi标识
	 */
	public void addWifiTag() {
		if (httptype == GET) {
			url += "&wifi=" + (CommontUtil.isWifi() ? 1 : 0);
		} else if (requestParams != null) {
			requestParams.put("wifi", (CommontUtil.isWifi() ? 1 : 0) + "");
		}
	}

	/**
	 * 添加型号 客户端来源
	 */
	public void addModel() {
		if (httptype == GET) {
			url += "&kfrom=2&kmodel=" + Device.getModelName();
		} else if (requestParams != null) {
			requestParams.put("kfrom", "2");
			requestParams.put("kmodel", Device.getModelName());
		}
	}

	/**
	 * 添加hash值
	 */
	public void addHash(String pid) {
		if (!AccountManager.getInstance().isLoggedIn())
			return;
		// The hash is characters 8 to 15 of the lowercase hex MD5 of uid, authcode and pid joined
		// together; a 32-digit digest gives eight digits.
		String hash = MD5(AccountManager.getInstance().getUser().getUid()
				+ AccountManager.getInstance().getUser().getAuthcode() + pid).toLowerCase();
		if (hash.length() < 16) {
			return;
		}
		if (httptype == GET) {
			url += "&hash=" + hash.substring(8, 16);
		} else if (requestParams != null) {
			requestParams.put("hash", hash.substring(8, 16));
		}
	}

	/**
	 * 添加umeng的token
	 */
	public void addDiviceToken() {
		if (httptype == GET) {
			url += "&device_token=" + Zz_Application.getUmengToken();
		} else if (requestParams != null) {
			requestParams.put("device_token", Zz_Application.getUmengToken());
		}
	}

	public static final String MD5(final String s) {
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = s.getBytes();

			MessageDigest mdInst = MessageDigest.getInstance("MD5");

			mdInst.update(btInput);

			byte[] md = mdInst.digest();

			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte widens to a sign-extended int, so the mask after the shift keeps just
				// the high nibble: 0xA3 gives 'A' then '3'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
