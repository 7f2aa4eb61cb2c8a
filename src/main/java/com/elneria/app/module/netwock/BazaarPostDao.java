/*
 * Sends a POST request through the base DAO and turns the JSON reply into typed results, with the
 * parsing chosen by the dataType given at construction. Callers add parameters, sign the URL with
 * putAllURLParams and start the request. JSONpackaging adds one parameter and starts the request
 * itself. The base class then calls onDoInBackgroundProcess, which fills mData, mLoopData or
 * mStrResult and writes failure codes into mResult. The getters only read those fields, so they
 * hold results only after that callback has run. The static post method is separate and performs a
 * blocking form POST on its own.
 */
package com.elneria.app.module.netwock;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.base.datainterface.impl.BasicPostDao;
import com.elneria.library.base.datainterface.impl.support.Result;
import com.elneria.library.core.cache.CacheEntry;
import com.elneria.library.core.cache.CacheLoader;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.thread.impl.HttpActionProxy;
import com.elneria.library.core.utils.URLParamsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 
 * 数据处理类 -只支持post
 * 
 */
public class BazaarPostDao<T> extends BasicPostDao {

	/**
	 * Target type for parsing; String.class makes the reply be kept as raw text, with no JSON
	 * parsing.
	 */
	private Class<T> clazz = null;
	private Map<String, Object> mParams;
	private CommonalityParams mCommonality;
	/**
	 * URL as it was before the first putAllURLParams call, so later calls rebuild the query from
	 * it instead of appending to an already signed URL.
	 */
	private String mOriURL;
	/**
	 * Holds the page, status, list and single object for ARRAY_DATA, ARRAY_DATA_CHUNK and
	 * ARRAY_DATA_STATUS.
	 */
	private ResultData<T> mData;
	private T mLoopData;
	/**
	 * Expected to be one of the four ARRAY_DATA constants; any other value matches no case, so
	 * nothing is parsed.
	 */
	private int mDataType;
	private String mStrResult;
	/**
	 * data为数组
	 */
	public static final int ARRAY_DATA = 0;
	/**
	 * data为单个对象
	 */
	public static final int ARRAY_DATA_CHUNK = 1;
	/**
	 * 整体泛型解析
	 */
	public static final int ARRAY_DATA_LOOP = 2;
	/**
	 * 仅判断状态
	 */
	public static final int ARRAY_DATA_STATUS = 3;

	/**
	 * 根据dataType对应 ResultData的内容:
	 * ResultData.getList(),ResultData.getData(),ResultData.getStatus(),ResultData.getPage();
	 * 类型为String时候得到JSON字符串
	 * 
	 * @param url
	 *            完整的URL
	 * @param t
	 *            数据类型，匹配服务器端字段
	 * @param dataType
	 *            0:data为数组，1:data为单个对象 2:整体泛型解析 3:只需要code
	 */
	@SuppressWarnings("unchecked")
	public BazaarPostDao(String url, Class<T> t, int dataType) {
		super(url);
		mParams = new HashMap<String, Object>();
		mCommonality = new CommonalityParams();
		mDataType = dataType;
		mData = new ResultData<T>();
		clazz = t;

		// The disk-cache loader is built only when the superclass constructor left mCacheLoader
		// null.
		if (mCacheLoader == null) {
			mCacheLoader = buildCacheLoader();
		}
	}

	/**
	 * Serialises entity to a JSON string, stores it under key and starts the asynchronous request
	 * at once, so other parameters must be added before this call.
	 */
	public void JSONpackaging(String key, Object entity) {
		putParams(key, JSON.toJSONString(entity));
		asyncDoAPI();
	}

	/**
	 * Runs in the background after the request returns: it decodes the cached response bytes into
	 * content and then parses them according to clazz and mDataType.
	 */
	@Override
	public void onDoInBackgroundProcess(HttpActionProxy thread, HashMap result) {
		if (isServerDataError(result)) {
			return;
		}
		CacheEntry data = thread.getCacheEntry();
		// If decoding throws, the decode-failure code is set, but content keeps whatever it held
		// before; if that is empty, the branch below replaces the code with CODE_PARSE_FAILED.
		try {
			content = decodeResponse(data.data);
		} catch (Throwable e1) {
			e1.printStackTrace();
			mResult.setCode(ErrorHandler.CODE_DECODE_FAILED);
		}
		if (!TextUtils.isEmpty(content)) {
			try {
				if (clazz != null && clazz.equals(String.class)) {
					mStrResult = content;
				} else {
					// Any required key (pageData, status, code) that is missing makes get return
					// null, so toString throws; the catch below turns that into CODE_PARSE_FAILED.
					JSONObject j = JSONObject.parseObject(content);
					switch (mDataType) {
					case ARRAY_DATA:
						mData.setPage(JSONObject.parseObject(j.get("pageData").toString(),
								Page.class));
						mData.setStatus(JSONObject.parseObject(j.get("status").toString(),
								Integer.class));
						// The server code is copied into mResult only when status is not 1, e.g.
						// status 0 with code 5 sets mResult's code to 5.
						if (mData.getStatus() != 1) {
							mResult.setCode(JSONObject
									.parseObject(j.get("code").toString(), Integer.class)
									.intValue());
						}
						// If data is not a JSONArray, the list is left unchanged.
						if (j.get("data") instanceof JSONArray) {
							mData.setDataList(JSONArray.parseArray(j.get("data")
									.toString(), clazz));
						}
						break;
					case ARRAY_DATA_CHUNK:
						mData.setPage(JSONObject.parseObject(j.get("pageData").toString(),
								Page.class));
						mData.setStatus(JSONObject.parseObject(j.get("status").toString(),
								Integer.class));
						if (mData.getStatus() != 1) {
							mResult.setCode(JSONObject
									.parseObject(j.get("code").toString(), Integer.class)
									.intValue());
						}
						T t = null;
						// When data is not a JSONObject, an empty instance is built instead, which needs
						// an accessible no-argument constructor; if that fails, null is stored.
						if (j.get("data") instanceof JSONObject) {
							t = JSONObject.parseObject(j.get("data").toString(), clazz);
						} else {
							try {
								t = clazz.newInstance();
							} catch (InstantiationException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
						mData.setData(t);
						break;
					case ARRAY_DATA_LOOP:
						// 泛型解析
						mLoopData = new Gson().fromJson(content, clazz);
						break;
					case ARRAY_DATA_STATUS:
						mData.setStatus(JSONObject.parseObject(j.get("status").toString(),
								Integer.class));
						if (mData.getStatus() != 1) {
							mResult.setCode(JSONObject
									.parseObject(j.get("code").toString(), Integer.class)
									.intValue());
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mResult.setCode(ErrorHandler.CODE_PARSE_FAILED);
			}
		} else {
			// 传入为空
			mResult.setCode(ErrorHandler.CODE_PARSE_FAILED);
		}
	}

	/**
	 * 填充公共参数区
	 * 
	 * @param params
	 */
	public void putAllURLParams(Map<String, Object> params) {
		// A null map is replaced by a new one; otherwise time and sign are written into the
		// caller's map.
		if (params == null)
			params = new HashMap<String, Object>();
		if (TextUtils.isEmpty(mOriURL))
			mOriURL = URL;
		else
			URL = mOriURL;
		/* 加时间戳 */
		params.put("time", "" + System.currentTimeMillis()
				+ (10 + new Random().nextInt(90)));
		/* 签名 */
		params.put("sign", URLParamsUtils.initGeneralKey(URL, params));
		/* 存储 */
		URL = URL + CombinationURL.map2Params(params);
	}

	/**
	 * Blocking POST on the calling thread. Parameters are sent as a URL-encoded form body, e.g.
	 * {"a":"x y","b":"1"} becomes "a=x+y&b=1" (pair order follows the map's iteration).
	 */
	public static String post(String url, Map<String, String> params) {
		PrintWriter out = null;
		BufferedReader in = null;
		StringBuffer result = null;
		try {
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			out = new PrintWriter(conn.getOutputStream());
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			out.print(body);
			out.flush();
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			result = new StringBuffer();
			String line;
			// readLine drops line terminators, so a multi-line reply comes back joined into one
			// line.
			while ((line = in.readLine()) != null) {
				result.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				out.close();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// Null when the failure happens before reading starts; if reading fails partway, the text
		// read so far is returned.
		return result == null ? null : result.toString();
	}

	/**
	 * 返回数据
	 * 
	 * @return
	 */
	public List<T> getList() {
		// Filled only in ARRAY_DATA mode, and only when the reply's data field is a JSON array.
		return mData.getDataList();
	}

	public T getLoopData() {
		return mLoopData;
	}

	/**
	 * 数据类型为String时返回JSON字符串
	 * 
	 * @return
	 */
	public String getStringResult() {
		return mStrResult;
	}

	/**
	 * 返回数据
	 * 
	 * @return
	 */
	public T getData() {
		// Set only in ARRAY_DATA_CHUNK mode, to the parsed object, an empty instance or null.
		return mData.getData();
	}

	/**
	 * 服务器状态
	 */
	public Integer getStatus() {
		// Set in ARRAY_DATA, ARRAY_DATA_CHUNK and ARRAY_DATA_STATUS modes.
		return mData.getStatus();
	}

	/**
	 * 分页内容
	 * 
	 */
	public Page getPage() {
		return mData.getPage();
	}

	/**
	 * 获取错误信息
	 * 
	 */
	public Result getErrerResult() {
		// Carries the decode or parse failure codes, or the server's code when status is not 1.
		return mResult;
	}

	/**
	 * 获取Forum Data
	 */
	public String getForumData() {
		return mData.getForumData();
	}

	@Override
	protected CacheLoad buildCacheLoader() {
		return new CacheLoader(Configuration.getConfiguration().getDiskCache());
	}

}
