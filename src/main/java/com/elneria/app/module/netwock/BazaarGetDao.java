/*
 * Sends paged GET requests through the superclass and parses the JSON reply by a mode chosen at
 * construction. startTask begins at page 1, startTasks reuses current params, and nextTask
 * requests the following page; each goes through asyncDoAPI. onDoInBackgroundProcess fills mData,
 * mLoopData or mStrResult and sets error codes on mResult, which the getters expose. Decode, parse
 * and task failures roll the page back when a page parameter is set and set isNext, so nextTask
 * can request the same page again.
 */
package com.elneria.app.module.netwock;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.cache.CacheDataTask;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.library.base.datainterface.CacheLoad;
import com.elneria.library.base.datainterface.impl.AbstractGetDao;
import com.elneria.library.core.cache.CacheEntry;
import com.elneria.library.core.cache.CacheLoader;
import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.thread.Task;
import com.elneria.library.core.thread.impl.HttpActionProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BazaarGetDao<T> extends AbstractGetDao {
	/**
	 * Modes for dataType: 0 list data, 1 single object with page info, 2 whole body via Gson, 3
	 * status only, 4 like 1 plus a login code check.
	 */
	public static final int ARRAY_DATA = 0;
	public static final int ARRAY_DATA_CHUNK = 1;
	public static final int ARRAY_DATA_LOOP = 2;
	public static final int ARRAY_DATA_STATUS = 3;
	public static final int ARRAY_DATA_CHUNK_CODE = 4;
	private Class<T> clazz = null;
	private ResultData<T> mData;
	private ResultData<T> mDto = null;
	private List<T> mList;
	private T mLoopData;
	private String mStrResult;
	private
	CacheDataTask mCacheTask;
	private Map<String, Object> mParams = new HashMap<String, Object>();
	private int mPagenumCount;
	private CommonalityParams mCommonality = new CommonalityParams();
	
	/**
	 * Leaves clazz and mData null, so parsing and the data getters need the three-argument
	 * constructor.
	 */
	public BazaarGetDao(String url) {
		super(url);
		this.mUrl = url;
	}

	public BazaarGetDao(String url, Class<T> clazz,int dataType) {
		super(url);
		this.mDataType=dataType;
		mData = new ResultData<T>();
		this.mUrl = url;
		this.clazz = clazz;
		// mCacheLoader belongs to the superclass; a disk cache loader is built only if none is set
		// yet.
		if (mCacheLoader == null) {
			this.mCacheLoader = buildCacheLoader();
		}
	}
	
	// 是否翻页
	private boolean isNext = false;
	// 是否刷新
	private boolean isRefresh = false;
	private int mDataType;
	private String mUrl;

	/**
	 * The cache key is the url followed by the params as JSON, as setUrlCacheKey makes it.
	 */
	public void executeCacheDataTask(CacheDataListener<T> listener){
		mCacheTask = new CacheDataTask<T>(clazz, mDataType);
		mCacheTask.registerCacheListener(listener);
		mCacheTask.execute(mUrl + JSON.toJSONString(mParams));
	}
	
	@Override
	protected void _onTaskCancelled() {
		super._onTaskCancelled();
	}

	@Override
	protected void _onTaskFailed(Task.TaskFailed failCause2) {
		super._onTaskFailed(failCause2);
		// 存在page参数时回退页码
		if(mParams.get("page") != null){
			// If nextTask moved page from 2 to 3, a failure puts it back to 2; after a refresh it
			// restores the page nextTask last backed up, which is 0 before any nextTask.
			if (isRefresh) {
				this.mParams.put("page", mPagenumCount);
			} else {
				this.mParams.put("page", (Integer) mParams.get("page") - 1);
			}
			isNext = true;
		}
	}

	/**
	 * 后台执行获得数据
	 */
	@Override
	public void onDoInBackgroundProcess(HttpActionProxy actionProxy,
			HashMap jsonDataHolder) {
		// The body is read only when isServerDataError returns false; otherwise this method
		// changes nothing.
		if (!isServerDataError(jsonDataHolder)) {
			CacheEntry cacheEntry = actionProxy.getCacheEntry();
			// 接口结果处理。
			try {
				// content is a superclass field; a decode error sets CODE_DECODE_FAILED, rolls the
				// page back and skips parsing.
				content = decodeResponse(cacheEntry.data);
			} catch (Throwable e1) {
				e1.printStackTrace();
				// 存在page参数时回退页码
				if(mParams.get("page") != null){
					if (isRefresh) {
						this.mParams.put("page", mPagenumCount);
					} else {
						this.mParams.put("page", (Integer) mParams.get("page") - 1);
					}
					isNext = true;
				}
				mResult.setCode(ErrorHandler.CODE_DECODE_FAILED);
				return;
			}
			if (!TextUtils.isEmpty(content)) {
				try{
					// A String target stores the raw body and leaves isNext unchanged; any other
					// target is parsed as a JSON object first, even in the Gson mode.
					if (null != clazz
							&& clazz.equals(String.class)) {
						mStrResult = content;
					} else {
						// Set before parsing, so a successful reply lets nextTask fetch the next
						// page.
						isNext = true;
						JSONObject mapObj=JSONObject.parseObject(content);
						switch(mDataType){
						case ARRAY_DATA_CHUNK:{
							// A missing pageData, status or needed code key makes toString throw,
							// which the catch below turns into CODE_PARSE_FAILED; only a status
							// other than 1 copies the server code.
							mData.setPage(JSONObject.parseObject(mapObj.get("pageData").toString(), Page.class));
							mData.setStatus(JSONObject.parseObject(mapObj.get("status").toString(), Integer.class));
							if (mData.getStatus() != 1) {
								mResult.setCode(JSONObject.parseObject(mapObj.get("code").toString(),
										Integer.class));
							}
							
							Object o=null;
											
							// Data that is not a JSON object yields a fresh instance from the
							// no-arg constructor, or null if instantiation throws.
							if(mapObj.get("data") instanceof JSONObject){
								o=JSONObject.parseObject(mapObj.get("data").toString(),
													clazz);
								}else{
									try {
										o=clazz.newInstance();
									} catch (InstantiationException e) {
										e.printStackTrace();
									} catch (IllegalAccessException e) {
										e.printStackTrace();
									};
								}	
								mData.setData((T)o);
							}
							break;
						case ARRAY_DATA_CHUNK_CODE:{
							mData.setPage(JSONObject.parseObject(mapObj.get("pageData").toString(), Page.class));
							mData.setStatus(JSONObject.parseObject(mapObj.get("status").toString(), Integer.class));
							if (mData.getStatus()!= 1) {
								mResult.setCode(JSONObject.parseObject(mapObj.get("code").toString(),
										Integer.class));
							}
							// Reads code even when status is 1, so this mode needs a code key; a
							// login-invalid code overrides success only while UserUtils reports a
							// logged-in user.
							if(JSONObject.parseObject(mapObj.get("code").toString(),Integer.class)==ErrorHandler.CODE_LOGIN_INVALID
							&&UserUtils.getInstance().isLogin()){
								mResult.setCode(JSONObject.parseObject(mapObj.get("code").toString(),Integer.class));	
							}
							
							Object o=null;
										
							if(mapObj.get("data") instanceof JSONObject){
								o=JSONObject.parseObject(mapObj.get("data").toString(),
												clazz);
							}else{
								try {
									o=clazz.newInstance();
								} catch (InstantiationException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
									}
								}	
							mData.setData((T)o);
							}
							break;
						case ARRAY_DATA : 
								mData.setPage(JSONObject.parseObject(mapObj.get("pageData").toString(), Page.class));
								mData.setStatus(JSONObject.parseObject(mapObj.get("status").toString(), Integer.class));
								if (mData.getStatus() != 1) {
									mResult.setCode(JSONObject.parseObject(mapObj.get("code").toString(),
											Integer.class));
								}
								
								// Data that is not a JSON array leaves the previous list in mData,
								// since mData is reused across requests.
								if(mapObj.get("data") instanceof JSONArray){
									mData.setDataList(JSONArray.parseArray(mapObj
											.get("data").toString(), clazz));
								}
								break;																			
						case ARRAY_DATA_LOOP:
							// Gson maps the whole body, not just data, onto clazz.
							mLoopData = new Gson().fromJson(content,clazz);
							break;
						case ARRAY_DATA_STATUS:
							// Only status and, when it is not 1, code are read.
							mData.setStatus(JSONObject.parseObject(mapObj.get("status").toString(), Integer.class));
								if (mData.getStatus() != 1) {
									mResult.setCode(JSONObject.parseObject(mapObj.get("code").toString(),
											Integer.class));
								}
							break;
						default:
							break;
						}
					};
				} catch (Exception e) {
					e.printStackTrace();
					// 存在page参数时回退页码
					if(mParams.get("page") != null){
						if (isRefresh) {
							this.mParams.put("page", mPagenumCount);
						} else {
							this.mParams.put("page", (Integer) mParams.get("page") - 1);
						}
						isNext = true;
					}
					// Parse errors and an empty body both end as CODE_PARSE_FAILED with the page
					// rolled back.
					mResult.setCode(ErrorHandler.CODE_PARSE_FAILED);
				}
			}else{
				// 存在page参数时回退页码
				if(mParams.get("page") != null){
					if (isRefresh) {
						this.mParams.put("page", mPagenumCount);
					} else {
						this.mParams.put("page", (Integer) mParams.get("page") - 1);
					}
					isNext = true;
				}
				mResult.setCode(ErrorHandler.CODE_PARSE_FAILED);
			}
		}
	}

	/**
	 * 开始请求数据 接收请求参数
	 */
	public void startTask() {
		// 设置是否为上啦刷新
		isRefresh = true;
		// Resets paging so a refresh always asks for the first page.
		this.mParams.put("page", 1);
		asyncDoAPI();
		
	}

	public void startTasks() {
		// 设置是否为上啦刷新
		isRefresh = true;
		asyncDoAPI();
		
	}

	public void asyncDoAPI() {
		// The cache key is set before the page size of 15 and the common params are added, so on a
		// first call it reflects only the params put so far.
		this.setUrlCacheKey(mParams);
		mParams.put("pagesize", 15);
		mParams=mCommonality.initGeneralParams(mUrl, mParams);
		// Copies the map into itself and hands it to the superclass, which is how values from
		// putParams(String, Object) reach the request.
		putAllParams(mParams);
		super.asyncDoAPI();
	
	}

	public void nextTask() {
		// isNext starts false and is cleared here, so nextTask does nothing until a reply or
		// failure for the last request sets it again.
		if (!isNext) {
			return;
		}
		// 改变刷新状态
		isRefresh = false;
		// 备份翻页数
		mPagenumCount = (Integer) this.mParams.get("page");
		// 翻页
		this.mParams.put("page", mPagenumCount + 1);
		// 当前不能翻页
		isNext = false;
		asyncDoAPI();
	}

	/**
	 * 设置访问参数
	 */
	public void putParams(String key, Object val) {
		// Stored only locally; it reaches the superclass at the next asyncDoAPI.
		this.mParams.put(key, val);
	}
	
	@Override
	public void putParams(String key, String val) {
		this.mParams.put(key, val);
		super.putParams(key, val);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void putAllParams(Map map) {
		this.mParams.putAll(map);
		super.putAllParams(mParams);
	}
	
	public List<T> getList() {
		// Filled only in ARRAY_DATA mode when data is a JSON array.
		return mData.getDataList();
	}

	public T getLoopData() {
		return mLoopData;
	};

	public String getStringResult() {
		return mStrResult;
	}

	/**
	 * 返回请求结果
	 * 
	 * @return 返回数据
	 */
	public T getData() {
		return mData.getData();
	}

	public Integer getStatus(){
		return mData.getStatus();
	}
	
	public Page getPage(){
		return mData.getPage();
	}
	
	public com.elneria.library.base.datainterface.impl.support.Result getErrerResult() {
		return mResult;
	}
	
	public String getForumData(){
		return mData.getForumData();
	}
	
	@SuppressWarnings("rawtypes")
	protected CacheLoad buildCacheLoader() {
		return new CacheLoader(Configuration.getConfiguration()
				.getDiskCache());
	}

}
