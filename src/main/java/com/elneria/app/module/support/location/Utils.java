/*
 * Holds shared constants: a mutable weight array for curve fitting and the names of three
 * coordinate systems.
 */
package com.elneria.app.module.support.location;

public class Utils {
	// 曲线拟合 系数
	public static float[] EARTH_WEIGHT = new float[] { 0.1f, 0.2f, 0.4f, 0.6f,
			0.8f };
	// 百度经纬度坐标系
	public static final String CoorType_BD09LL = "bd09ll";

	// 百度墨卡托米制坐标系
	public static final String CoorType_BD09MC = "bd09";
	
	// 国测局经纬度坐标系
	public static final String CoorType_GCJ02 = "gcj02";
}
