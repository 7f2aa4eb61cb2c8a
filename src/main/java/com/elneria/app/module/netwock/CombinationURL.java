package com.elneria.app.module.netwock;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL 拼接
 */
public class CombinationURL {

	/**
	 * The params as a query to append to a URL: "?k1=v1&k2=v2", names and values URL-encoded
	 * in UTF-8, null values as empty; "" for no params.
	 */
	public static String map2Params(Map<String, Object> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			sb.append(sb.length() == 0 ? '?' : '&');
			sb.append(encode(entry.getKey())).append('=')
					.append(encode(entry.getValue() == null ? "" : entry.getValue().toString()));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
