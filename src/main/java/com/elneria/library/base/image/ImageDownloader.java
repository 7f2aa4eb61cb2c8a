/*
 * Loads image data by URL scheme and can save a downloaded image as a JPEG file. getImage sends
 * URLs starting with "http" through the shared HTTP stack and reads "file:" URLs from disk. Other
 * prefixes give a null response, and so do errors, which are printed. getImageUri downloads and
 * decodes a bitmap, writes it under the configured public base path and returns that file's path,
 * or null on any failure.
 */
package com.elneria.library.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.http.HttpStack;
import com.elneria.library.core.http.Response;
import com.elneria.library.core.http.impl.ByteRequest;
import com.elneria.library.core.http.impl.HttpClientStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloader {

	/** 图片下载路径 */
	public static final String IMAGE_FILE_PATH = "/imgDownload";

	/**图片下载接口*/
	public static Response<byte[]> getImage(String url) {
		Response<byte[]> response = null;
		
		// The prefix check is case-sensitive and also matches "https". A null url throws before
		// any branch.
		if (url.startsWith("http")) { // http请求
			HttpStack httpStack = HttpClientStack.getInstance();
			ByteRequest net = new ByteRequest(1, url, null, null);
			try {
				response =  httpStack.performRequest(net);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("file:")) { // 本地文件
			// Removes every "file:" in the string, not only the prefix, so "file:/sdcard/a.png"
			// becomes "/sdcard/a.png".
			url = url.replace("file:", "");
			
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(url);
				// The buffer is sized from available() and filled by a single read call.
				byte[] data = new byte[fis.available()];
				fis.read(data);
				response = new Response<byte[]>();
				response.setResult(data);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} else if (url.startsWith("assets:")) { // assets文件
		} else if (url.startsWith("drawable")) { // drawable文件
		}
		
		return response;
	}
	
	public String getImageUri(String requestUrl){
		HttpStack httpStack = HttpClientStack.getInstance();
		Bitmap bm = null;
		Configuration configuration = Configuration.getConfiguration();
		ByteRequest net = new ByteRequest(1, requestUrl, null, null);
		try {
			Response<byte[]> entity = httpStack.performRequest(net);
			// A null response or null result throws inside the try, which is caught, so bm stays
			// null and the method returns null.
			bm = BitmapFactory.decodeByteArray(entity.getResult(), 0, entity.getResult().length);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (bm == null) {
			return null;
		}
		File file = null;
		FileOutputStream out = null;
		try {
			// The directory constant has no trailing separator, so the timestamp joins the file
			// name. A base "/sdcard/app" at millis 1700 gives "/sdcard/app/imgDownload1700.jpg".
			file = new File(configuration.getPublicBasePath() + ImageDownloader.IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg");  
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getPath();
	}
}
