package com.elneria.app.request;

import com.loopj.android.http.RequestParams;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.fm.LoginCallback;
import com.elneria.app.fm.QuanziSubmitCallback;
import com.elneria.app.fm.RegisterCallback;
import com.elneria.library.core.utils.ApiEndpoint;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 旧版接口的路由
 * <p>
 * Every request of the 2.x line is a call on the 1.0.10 api: the controller goes in {@code m},
 * the action in {@code a}, the rest as key/value pairs. The URL passes through the
 * {@code api.root} setting ({@link ApiEndpoint}): when set, its scheme and host replace BASE's.
 */
public class Requests {

	/** 1.0.10 接口地址 */
	public static final String BASE = "https://api.sample-app.example/1.0.10/index.php";

	/**
	 * url("follow", "add", "followuid", "7") gives BASE + "?m=follow&a=add&followuid=7". Pairs
	 * with a null value are left out; values are URL-encoded.
	 */
	public static String url(String m, String a, String... pairs) {
		StringBuilder sb = new StringBuilder(BASE).append("?m=").append(m).append("&a=").append(a);
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				sb.append('&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
			}
		}
		return ApiEndpoint.resolve(sb.toString());
	}

	/** GET: the pairs go in the URL, then the login, wifi and model tags. */
	public static <T> void get(Jq_ClientBean<T> r, Class<T> cls, Jq_HttpLinstener l, String m, String a,
			String... pairs) {
		r.httptype = Jq_ClientBean.GET;
		r.cls = cls;
		r.linstener = l;
		r.url = url(m, a, pairs);
		r.addRegInf();
		r.addWifiTag();
		r.addModel();
	}

	/** POST: the pairs go in the form; POST replies are never cached. */
	public static <T> void post(Jq_ClientBean<T> r, Class<T> cls, Jq_HttpLinstener l, String m, String a,
			String... pairs) {
		r.httptype = Jq_ClientBean.POST;
		r.needCache = false;
		r.cls = cls;
		r.linstener = l;
		r.url = url(m, a);
		r.requestParams = new RequestParams();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				r.requestParams.put(pairs[i], pairs[i + 1]);
			}
		}
		r.addRegInf();
		r.addModel();
	}

	/** Adds a picture to a POST form under name (e.g. "img[]"). */
	public static void putImage(Jq_ClientBean<?> r, String name, byte[] bytes) {
		if (bytes != null && r.requestParams != null) {
			r.requestParams.put(name, new ByteArrayInputStream(bytes), "image.jpg", "image/jpeg");
		}
	}

	/** "a,b,c" from a list of ids; "" for none. */
	public static String join(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (String id : ids) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * The requests of the sign-up pages. Their input is staged in {@link ActivityCache} by the
	 * page, so each takes only its callback.
	 */
	public static class Request extends Jq_ClientBean<Base_Bean> {

		/** 注册: phone, code, nickname, sex and avatar staged by the sign-up pages. */
		public Request(RegisterCallback callback) {
			post(this, Base_Bean.class, callback, "user", "reg", "username", ActivityCache.phoneNumber,
					"code", ActivityCache.verifyCode, "nickname", ActivityCache.nickname, "sex",
					String.valueOf(ActivityCache.sex));
			putImage(this, "img[]", ActivityCache.avatarBytes);
		}

		/** 登录后取用户资料 (uid and authcode of the stored login). */
		public Request(LoginCallback callback) {
			get(this, Base_Bean.class, callback, "user", "getUser");
		}

		/** 注册时加入选中的圈子 */
		public Request(QuanziSubmitCallback callback) {
			get(this, Base_Bean.class, callback, "forum", "join", "fid", join(ActivityCache.selectedQuanziIds));
		}
	}
}
