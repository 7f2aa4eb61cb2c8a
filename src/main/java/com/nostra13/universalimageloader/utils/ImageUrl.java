/*
 * Builds local file paths for an image URL by joining a cache directory from StorageUtils with the
 * MD5-based file name that the disc cache uses, and reports whether a file exists at either
 * location.
 */
package com.nostra13.universalimageloader.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class ImageUrl {
	/**
	 * 拼装出本地图片路径，存在此路径的图片文件才有可能是存在的
	 * @param context
	 * @param imgUrl
	 * @return
	 */
	public static String getImagePath(Context context,String imgUrl){
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// A given URL always hashes to the same name, so both path methods differ only in the
		// directory.
		String realName = new Md5FileNameGenerator().generate(imgUrl);
		return cacheDir.getAbsolutePath()+"/"+realName;
	}

	/**
	 * 另一种拼装出本地图片路径
	 * @param context
	 * @param imgUrl
	 * @return
	 */
	public static String getImageIndividualPath(Context context,String imgUrl){
		File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
		String realName = new Md5FileNameGenerator().generate(imgUrl);
		return cacheDir.getAbsolutePath()+"/"+realName;
	}

	/**
	 * 根据图片Url是否存在本地图片文件判断图片存在与否
	 * @param context
	 * @param imgUrl
	 * @return
	 */
	public static boolean isImageExsit(Context context,String imgUrl){
		File file = new File(getImagePath(context, imgUrl));
		File file2 = new File(getImageIndividualPath(context, imgUrl));
		// A file at either the shared or the individual cache location counts as present.
		if(file.exists()||file2.exists()){
			return true;
		}
		return false;
	}
}
