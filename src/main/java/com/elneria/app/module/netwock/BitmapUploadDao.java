/*
 * Base64-encodes local image files in the background and then sends them, with the other
 * parameters, as a POST through the base image DAO. It parses the JSON reply according to the
 * dataType given at construction. Callers add parameters with putParams, set file paths with
 * setImgPath, then call asyncDoAPIs. BitmapUploadThread reads and encodes each file off the main
 * thread, and its onPostExecute stores the list under "img" in mParams, hands mParams to
 * putAllParams and starts the request. The base class then calls onDoInBackgroundProcess, which
 * fills mData, mLoopData or mStrResult and records failure codes in mResult for the getters to
 * read.
 */
package com.elneria.app.module.netwock;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.elneria.app.library.Base64;
import com.elneria.app.library.utils.BitmapUtil;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.model.dto.ImagePathDto;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.base.datainterface.impl.BasicPostImgDao;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 
 * 数据处理类
 * 
 */
public class BitmapUploadDao<T> extends BasicPostImgDao<T> {

	/**
	 * Target type for parsing; String.class keeps the reply as raw text.
	 */
	private Class<T> clazz = null;
	/**
	 * Parameters gathered by putParams and the encoded image list; the whole map is passed to
	 * putAllParams once encoding finishes.
	 */
	private Map<String, Object> mParams;
	private CommonalityParams mCommonality;
	private ResultData<T> mData;
	private T mLoopData;
	/**
	 * One of the four ARRAY_DATA constants; any other value parses nothing.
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

	/** 待上传图片路径 */
	private String[] mImgPath;
	/**
	 * Timing mark used only for the log lines in BitmapUploadThread; it is moved after each step.
	 */
	long start;

	private BitmapUploadThread mThread;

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
	public BitmapUploadDao(String url, Class<T> t, int dataType) {
		super(url);
		mParams = new HashMap<String, Object>();
		mCommonality = new CommonalityParams();
		mDataType = dataType;
		mData = new ResultData<T>();
		clazz = t;

		// A disk-cache loader is built only if the superclass constructor did not set one.
		if (mCacheLoader == null) {
			mCacheLoader = buildCacheLoader();
		}
	}

	/**
	 * Returns entity as a JSON string and does not store it or start a request.
	 */
	public String JSONpackaging(String key, Object entity) {
		return JSON.toJSONString(entity);
	}

	/**
	 * Called in the background once the upload returns: it decodes the cached response bytes into
	 * content and parses them according to clazz and mDataType.
	 */
	@Override
	public void onDoInBackgroundProcess(HttpActionProxy thread, HashMap result) {
		if (isServerDataError(result)) {
			return;
		}
		CacheEntry data = thread.getCacheEntry();
		// On a decode exception the decode-failure code is set, but content keeps its earlier
		// value; if that is empty, the code is then overwritten with CODE_PARSE_FAILED.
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
					// A missing pageData, status or code key makes get return null, so toString
					// throws; the catch turns this into CODE_PARSE_FAILED.
					JSONObject j = JSONObject.parseObject(content);
					switch (mDataType) {
					case ARRAY_DATA:
						mData.setPage(JSONObject.parseObject(j.get("pageData").toString(),
								Page.class));
						mData.setStatus(JSONObject.parseObject(j.get("status").toString(),
								Integer.class));
						// Example: status 0 with code 5 sets mResult's code to 5; status 1 leaves
						// mResult unchanged.
						if (mData.getStatus() != 1) {
							mResult.setCode(JSONObject
									.parseObject(j.get("code").toString(), Integer.class)
									.intValue());
						}
						// If data is not a JSON array, the list is left as it was.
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
						// When data is not a JSONObject, clazz needs an accessible no-argument
						// constructor; otherwise null is stored.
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
	 * Blocking form POST on the calling thread, separate from the upload flow. A null map sends an
	 * empty body, and a null value sends the key with an empty value, e.g. {"a":null,"b":"x y"}
	 * gives "a=&b=x+y" (pair order follows the map).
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
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
					if (entry.getValue() != null) {
						body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					}
				}
			}
			out.print(body);
			out.flush();
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			result = new StringBuffer();
			String line;
			// readLine strips line terminators, so the lines are concatenated without separators.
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
		// Null when the failure comes before reading begins; a failure partway through reading
		// returns the text read so far.
		return result == null ? null : result.toString();
	}

	/**
	 * 返回数据
	 * 
	 * @return
	 */
	public List<T> getList() {
		// Filled only in ARRAY_DATA mode when data is a JSON array.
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
		// Set only in ARRAY_DATA_CHUNK mode.
		return mData.getData();
	}

	/**
	 * 服务器状态
	 */
	public Integer getStatus() {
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
		// Carries decode or parse failure codes, or the server code when status is not 1.
		return mResult;
	}

	/**
	 * 获取Forum Data
	 */
	public String getForumData() {
		return mData.getForumData();
	}

	/**
	 * 添加参数，值经URL编码，值为空时存空字符串
	 */
	@Override
	public void putParams(String key, String param) {
		// An empty or null key is ignored, and a repeated key overwrites the earlier value; e.g.
		// "a b" is stored as "a+b".
		if (!TextUtils.isEmpty(key)) {
			if (!TextUtils.isEmpty(param)) {
				mParams.put(key, URLEncoder.encode(param));
			} else {
				mParams.put(key, "");
			}
		}
	}

	/**
	 * 填充公共参数区
	 * 
	 * @param params
	 */
	public void putAllURLParams(Map<String, Object> params) {
		// A null map is replaced by a new one, otherwise time and sign are added to the caller's
		// map. time is the current milliseconds followed by a number from 10 to 99, sign covers
		// the current URL and all params, and the query is appended to whatever URL currently
		// holds.
		if (params == null)
			params = new HashMap<String, Object>();
		/* 加盐时间戳 */
		params.put("time", "" + System.currentTimeMillis()
				+ (10 + new Random().nextInt(90)));
		/* 签名 */
		params.put("sign", URLParamsUtils.initGeneralKey(URL, params));
		/* 存储 */
		URL = URL + CombinationURL.map2Params(params);
	}

	@Override
	protected CacheLoad buildCacheLoader() {
		return new CacheLoader(Configuration.getConfiguration().getDiskCache());
	}

	/**
	 * 设置待上传的图片路径
	 * 
	 * @param imgPath
	 */
	public void setImgPath(String[] imgPath) {
		// Must be called before asyncDoAPIs; a null array makes the upload send an empty image
		// list.
		mImgPath = imgPath;
	}

	/**
	 * 图片Base64后异步执行
	 */
	@SuppressLint("NewApi")
	public void asyncDoAPIs() {
		// The path array is passed as the varargs array itself, which is why doInBackground can
		// cast params back to String[].
		mThread = new BitmapUploadThread();
		mThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mImgPath);
	}

	private Map<String, List<? extends ImagePathDto>> mParamsMap = new HashMap<String, List<? extends ImagePathDto>>();
	private String mParamsMapKey;

	/**
	 * 接口执行现象
	 * <ul>
	 * <li>上传图片</li>
	 * </ul>
	 */
	class BitmapUploadThread extends AsyncTask<Object, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Object... params) {

			// Reads and encodes each path in order, so the list index matches the path index.
			start = System.currentTimeMillis();
			String[] objs = (String[]) params;
			List<String> list = new ArrayList<String>();
			LogUtils.i(BitmapUploadDao.class, "start=" + start);
			for (int i = 0; objs != null && i < objs.length; i++) {
				String path = (String) objs[i];
				/* 转码 */
				byte[] data = BitmapUtil.readBitMaps(path);
				LogUtils.i(BitmapUploadDao.class,
						"readBitMaps time=" + (System.currentTimeMillis() - start));
				// start is moved after the read, so the next log measures encoding alone.
				start = System.currentTimeMillis();
				String imgstr = Base64.encodeToString(data, 0);
				LogUtils.i(BitmapUploadDao.class,
						"encodeToString time=" + (System.currentTimeMillis() - start));
				list.add(imgstr);
				LogUtils.i(BitmapUploadDao.class, "list=" + list.size());
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);

			mParams.put("img", result);
			putAllParams(mParams);
			asyncDoAPI();
		}

	}

	/**
	 * Shows a long toast with the "content" string taken from the message's data bundle, using the
	 * application instance as context.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(ZezeApplication.getInstance(),
					msg.getData().getString("content"), Toast.LENGTH_LONG)
					.show();
		}
	};
}
