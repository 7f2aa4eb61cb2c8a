package com.elneria.app.module.netwock;

import android.os.Build;

import java.util.Map;

/**
 * 公共参数
 */
public class CommonalityParams {

	/** 客户端来源: 2 = Android */
	public static final String KFROM = "2";

	/**
	 * Adds the params every request carries, unless the caller set them: "kfrom" (client
	 * source, 2 = Android) and "kmodel" (the device model). Returns the same map.
	 */
	public Map<String, Object> initGeneralParams(String url, Map<String, Object> params) {
		if (!params.containsKey("kfrom")) {
			params.put("kfrom", KFROM);
		}
		if (!params.containsKey("kmodel")) {
			params.put("kmodel", Build.MODEL == null ? "" : Build.MODEL);
		}
		return params;
	}
}
