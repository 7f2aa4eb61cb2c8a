package com.elneria.library.core.utils;

/**
 * 接口根地址
 * <p>
 * The one place where the DAO base classes let the server be chosen at run time: when the Java
 * system property {@code api.root} is set (for example {@code http://127.0.0.1:18080}), the
 * scheme, host and port of a URL are replaced by it and its path and query are kept; when it is
 * unset or empty, the URL is returned unchanged.
 */
public class ApiEndpoint {

    /** 系统属性名 */
    public static final String PROPERTY = "api.root";

    /**
     * "https://api.app.example/3.0.4/index.php?c=a" with api.root "http://127.0.0.1:18080"
     * gives "http://127.0.0.1:18080/3.0.4/index.php?c=a".
     */
    public static String resolve(String url) {
        String root = System.getProperty(PROPERTY);
        if (url == null || root == null || root.trim().length() == 0) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int start = scheme + 3;
        int end = url.length();
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        root = root.trim();
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        return root + url.substring(end);
    }
}
