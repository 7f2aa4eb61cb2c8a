package com.elneria.app.presentation.presenter.commit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json工具类
 */
public class FastJsonHelper {

	/**
	 * 将对象转换成json字符串
	 * 
	 * @param object java bean对象
	 * @return json字符串
	 */
	public static String createJsonString(Object object) {
		// Any exception here reaches the caller, unlike the parsing methods below.
		return JSON.toJSONString(object);
	}

	/**
	 * 一个单一的对象 json数据转换为Object
	 * 
	 * @param jsonString json数据
	 * @param cls java bean类型
	 * @return 对象
	 */
	public static <T> T getObject(String jsonString, Class<T> cls) {
		// On any exception the stack trace is printed and null is returned, so callers must check
		// for null.
		T t = null;
		try {
			t = JSON.parseObject(jsonString, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 一个集合 json数据转换为List<Object>
	 * 
	 * @param jsonString json数据
	 * @param cls java bean类型
	 * @return 对象
	 */
	public static <T> List<T> getListObject(String jsonString, Class<T> cls) {
		// On failure this returns the empty list created here, not null.
		List<T> list = new ArrayList<T>();
		try {
			list = JSON.parseArray(jsonString, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * json数据转换为Map<String,String>
	 * 
	 * @param jsonString json数据
	 * @return Map<String,String>
	 */
	public static Map<String, String> getMapStr(String jsonString) {
		// On failure this returns an empty map instead of null.
		Map<String, String> map = new HashMap<String, String>();
		try {
			// StringMapType fixes the generic target type Map<String, String>, which a Class
			// object cannot express.
			map = JSON.parseObject(jsonString, new StringMapType(), new Feature[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * json数据转换为Map<String,Object>
	 * 
	 * @param jsonString json数据
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getMapObj(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = JSON.parseObject(jsonString, new ObjectMapType(), new Feature[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * json数据转换为List<Map<String,Object>>
	 * 
	 * @param jsonString json数据
	 * @return List<Map<String,Object>>
	 */
	public static List<Map<String, Object>> getListMap(String jsonString) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			list = JSON.parseObject(jsonString, new ObjectMapListType(), new Feature[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将对象转换为json字符串
	 * 
	 * @param objStr 要转换的对象
	 * @return {@link String}
	 */
	public static String Obj2Json(Object objStr) {
		// On failure this returns "" rather than null.
		String gsonStr = "";
		try {
			gsonStr = new Gson().toJson(objStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gsonStr;
	}

	/**
	 * json数据转换为对象
	 * 
	 * @param jsonStr json数据
	 * @param obj 目标类型
	 * @return 对象
	 */
	public static <T> T json2Obj(String jsonStr, Class<T> obj) {
		// On any exception this returns null.
		T jObj = null;
		try {
			jObj = new Gson().fromJson(jsonStr, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jObj;
	}

	/**
	 * The subclass keeps Map<String, String> readable at runtime despite erasure.
	 */
	private static final class StringMapType extends TypeReference<Map<String, String>> {
	}

	/**
	 * The subclass keeps Map<String, Object> readable at runtime despite erasure.
	 */
	private static final class ObjectMapType extends TypeReference<Map<String, Object>> {
	}

	/**
	 * The subclass keeps List<Map<String, Object>> readable at runtime despite erasure.
	 */
	private static final class ObjectMapListType extends TypeReference<List<Map<String, Object>>> {
	}

}
