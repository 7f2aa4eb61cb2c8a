/*
 * Loads a cached JSON string by key on a background thread, turns it into a ResultData according
 * to the data type fixed at construction, and reports the outcome on the main thread.
 * doInBackground takes the cache key as its first parameter and passes it to getCacheData, which
 * fills the shared mData and mResult fields. onPostExecute reads those fields rather than the
 * returned value, and calls the listener with the single object, else the list, else the error
 * Result. registerCacheListener must be called before the task runs, because onPostExecute calls
 * the listener directly.
 */
package com.elneria.app.module.cache;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.netwock.ResultData;
import com.elneria.library.base.datainterface.impl.support.Result;
import com.elneria.library.core.datacache.impl.CacheControllerManager;

public class CacheDataTask<T> extends AsyncTask<Object, Void, Object> {

	protected String content;

	private ResultData<T> mData;

	protected Result mResult;

	private Class<T> mCacheBean;

	private CacheDataListener mListener;

	private int mDataType;

	/**
	 * dataType selects the parsing in getCacheData: 0 for a list, 1 for a single object, 2 for the
	 * whole content through Gson, and 3 for status only; any other value leaves mData empty.
	 */
	public CacheDataTask(Class<T> cacheBean, int dataType) {
		mCacheBean = cacheBean;
		mData = new ResultData<T>();
		mResult = new Result();
		mDataType = dataType;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getCacheData((String) params[0]);
	}

	public void registerCacheListener(CacheDataListener listener) {
		mListener = listener;
	}

	/**
	 * A single object takes priority over a list. If neither was set, the listener gets mResult;
	 * this covers a cache miss, empty text, unparseable JSON or type 3. mResult holds a code only
	 * when a status other than 1 was read.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (mData.getData() != null) {
			mListener.onComplete(mData.getData());
		} else if (mData.getDataList() != null) {
			mListener.onComplete(mData.getDataList());
		} else {
			mListener.onCacheError(mResult);
		}
	}

	/**
	 * Returns null when the key has no cached value, when the text is empty or when it is not
	 * valid JSON. Otherwise it returns mData, the instance field this method fills.
	 */
	public ResultData getCacheData(String key) {
		Object data = CacheControllerManager.getInstance().getCacheData(key);
		JSONObject object = null;
		if (data != null) {
			byte[] ddd = data.toString().getBytes();
			try {
				content = new String(ddd, "utf-8");
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			try {
				object = JSONObject.parseObject(content);
			} catch (Exception e) {
				return null;
			}
			// 0: list, 1: single object, 2: whole content parsed, 3: status only
			switch (mDataType) {
			case 1:
				mData.setPage(JSONObject.parseObject(object.get("pageData").toString(),
						Page.class));
				mData.setStatus(JSONObject.parseObject(object.get("status").toString(),
						Integer.class));
				// A status other than 1 counts as failure, and only then is the "code" field read
				// into mResult.
				if (mData.getStatus() != 1) {
					mResult.setCode(JSONObject.parseObject(object.get("code").toString(),
							Integer.class));
				}
				// If "data" is not a JSON object, an empty T from its no-argument constructor is
				// stored instead, so onComplete(T) still runs. If that construction throws, null
				// is stored and the error path runs.
				if (object.get("data") instanceof JSONObject) {
					mData.setData(JSONObject.parseObject(object.get("data").toString(), mCacheBean));
				} else {
					T t = null;
					try {
						t = mCacheBean.newInstance();
					} catch (InstantiationException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
					mData.setData(t);
				}
				break;
			case 0:
				mData.setPage(JSONObject.parseObject(object.get("pageData").toString(),
						Page.class));
				mData.setStatus(JSONObject.parseObject(object.get("status").toString(),
						Integer.class));
				if (mData.getStatus() != 1) {
					mResult.setCode(JSONObject.parseObject(object.get("code").toString(),
							Integer.class));
				}
				// A "data" value that is not an array leaves the list null, which sends
				// onPostExecute to the error path.
				if (object.get("data") instanceof JSONArray) {
					mData.setDataList(JSONArray.parseArray(object.get("data").toString(), mCacheBean));
				}
				break;
			case 3:
				mData.setStatus(JSONObject.parseObject(object.get("status").toString(),
						Integer.class));
				if (mData.getStatus() != 1) {
					mResult.setCode(JSONObject.parseObject(object.get("code").toString(),
							Integer.class));
				}
				break;
			case 2:
				// Unlike the other cases, the whole cached text is parsed as T, not only its
				// "data" field.
				Gson gsonUtil = new Gson();
				T t = gsonUtil.fromJson(content, mCacheBean);
				mData.setData(t);
				break;
			default:
				break;
			}
			return mData;
		} else {
			return null;
		}

	}

}
