/*
 * Checks on a background thread whether a path holds an image and reports the answer to a callback
 * on the main thread, and shows an image in a WebView by loading a small HTML page around its
 * path. The WebView is made visible 500 ms after that load is started.
 */
package com.elneria.app.presentation.presenter.img;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class WebImageLoader {
	private Context context;
	
	public WebImageLoader(Context context) {
        this.context = context;
    }
	
	public void checkFile(String imagePath, ResultCallback callback){
		new FileCheckTask(callback).execute(imagePath);
	}
	
	public void loadImageHtml(WebView webView, String imagePath){
		// The path goes into the src attribute as is, inside single quotes.
		String html = "<center><img src='"+imagePath+"'></center>";
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
		webView.postDelayed(new ShowWebViewRunnable(this, webView), 500);
	}
	
	public interface ResultCallback{
		public void onResult(Boolean success);
	}
	
	class FileCheckTask extends AsyncTask<String, Integer, Boolean> {
		ResultCallback callback;
		
		public FileCheckTask(ResultCallback callback){
			this.callback = callback;
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return validate(params);
		}
		
		//检查图片文件
		protected Boolean validate(String... params) {
			String imagePath = params[0];
			// An empty path or a file that cannot be opened gives false without calling ImageUtil.
			if(TextUtils.isEmpty(imagePath)){
				return false;
			}
			try {
				return ImageUtil.isImage(ImageUtil.readStream(new FileInputStream(imagePath)));
			}catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		protected void deliverResult(Boolean result){
			// onPostExecute runs on the main thread, so the callback is invoked there; a null
			// callback is skipped.
			super.onPostExecute(result);
        	if (callback != null){
        		callback.onResult(result);      
            }
		}

		@Override
		protected void onPostExecute(Boolean result) {
			deliverResult(result);
		}
		
	}

}
