/*
 * Stores response text as files under Constant.JSONPATH, one per url, each named by the MD5 of the
 * url with its wifi flag removed, and reads them back when the device is offline. Jq_HttpClient
 * calls needCache, getCache and saveCache. A null JSONPATH makes getUrlContentPath return "",
 * which every reader and writer here treats as no cache. getData and writeDate separately read and
 * write named files in the app's private files folder.
 */
package com.jq.commont.net;

import com.braletor.app.commont.Constant;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.commont.CommontUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * 数据缓存--用于无网络的时候对于页面的处理
 */
public class Jq_HttpCache {

	public static final String LOCAL_HOST = "local://";
	private static final Md5FileNameGenerator mGenerator = new Md5FileNameGenerator();// 生成MD5

	/**
	 * 判断当前是否需要使用缓存数据
	 */
	public static boolean needCache(String url) {
		// The url argument is not used; the answer depends on the network state alone.
		return !CommontUtil.isNeworkEnable();// 没有网络的时候才返回真
	}

	/**
	 * 获取URL对应的缓存数据 如果没有那么返回""
	 */
	public static String getCache(String url) {
		// Dropping the flag lets a response saved on wifi serve the same request made on mobile
		// data, e.g. "?a=1&wifi=1&b=2" becomes "?a=1&b=2".
		url = url.replaceAll("&wifi=(0|1)", "");// 将wifi的标识去掉了
		return exsitUrl(url) ? getUrlContent(url) : "";
	}

	/**
	 * 保存数据的缓存
	 */
	public static void saveCache(String url, String buff) {
		url = url.replaceAll("&wifi=(0|1)", "");// 将wifi的标识去掉了
		writeUrlContent(url, buff);
	}

	/**
	 * 判断是否启用了本地的请求模式
	 */
	public static boolean request_local(String url) {
		return url.startsWith(LOCAL_HOST);
	}

	/**
	 * 生成文件的名称--采用MD5
	 */
	public static String generatorUrlName(String url) {
		return mGenerator.generate(url);
	}

	/**
	 * 读取文件夹下面对于URL的信息
	 */
	public static String getUrlContent(String url) {
		String content = "";
		url = getUrlContentPath(url);
		if (url.equals("")) {
			return "";
		}
		if (new File(url).exists()) {
			try {
				// A read failure is swallowed and the method returns "" as if nothing were cached.
				content = FileUtils.readFileToString(new File(url));
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		return content;
	}

	/**
	 * 将URL对应的内容写入文件
	 */
	private static void writeUrlContent(String url, String buff) {
		url = getUrlContentPath(url);
		if (url.equals("")) {
			return;
		}
		try {
			FileUtils.writeStringToFile(new File(url), buff, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * 判读url对应的数据是否存在 当存在的时候那么返回true 反之返回false
	 */
	public static boolean exsitUrl(String url) {
		url = getUrlContentPath(url);
		if (url.equals("")) {
			return false;
		}
		return new File(url).exists();
	}

	/**
	 * 获得URL对应的文件路径
	 */
	private static String getUrlContentPath(String url) {
		if (Constant.JSONPATH == null) {
			return "";
		} else {
			// No separator is inserted, so the directory string itself must end with one.
			return Constant.JSONPATH + generatorUrlName(url);
		}
	}

	/**
	 * 读取应用文件夹下面的fileName文件
	 */
	static String getData(String fileName) {
		InputStream inputStream = null;

		try {
			inputStream = CommontUtil.getGlobeContext().openFileInput(fileName);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return "";
		}

		String content = "";
		try {
			// available() sizes the buffer and a single read fills it; the bytes decode with the
			// default charset.
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			inputStream.close();
			content = new String(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			content = "";
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return content;
	}

	/**
	 * 向应用文件夹下面的fileName文件写入文件
	 */
	static boolean writeDate(String fileName, String data) {
		FileOutputStream outputStream = null;
		boolean ret = false;
		try {
			// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file; true is returned
			// only after write, flush and close all succeed.
			outputStream = CommontUtil.getGlobeContext().openFileOutput(fileName, 0);
			outputStream.write((data).getBytes());
			outputStream.flush();
			outputStream.close();
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return ret;
	}
}
