package com.elneria.library.core.utils;

import com.elneria.library.core.security.SecurityUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名
 */
public class URLParamsUtils {

    /**
     * The request signature (sent as "sign" or "key"): the lower-case MD5 hex of the URL's path,
     * then "?", then the params sorted by name as "k=v" joined by "&", with the values as they
     * are (not URL-encoded, null as empty) and the "sign" and "key" params left out. The host is
     * not signed, so the value does not depend on where the server runs. For url
     * "http://h/3.0.4/index.php" and {c=user, a=login, time=1} the input is
     * "/3.0.4/index.php?a=login&c=user&time=1".
     */
    public static String initGeneralKey(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(path(url)).append('?');
        if (params != null) {
            boolean first = true;
            for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
                if ("sign".equals(entry.getKey()) || "key".equals(entry.getKey())) {
                    continue;
                }
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return SecurityUtils.getMd5(sb.toString(), "UTF-8");
    }

    private static String path(String url) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf("://");
        start = start < 0 ? 0 : url.indexOf('/', start + 3);
        if (start < 0) {
            return "/";
        }
        int end = url.indexOf('?', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }
}
