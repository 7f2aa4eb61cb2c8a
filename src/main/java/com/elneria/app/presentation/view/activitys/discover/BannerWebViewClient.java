/*
 * Relays WebView page start and finish events to a BannerWebListener and turns banner tag links
 * into tag selections instead of loading them. onPageStarted stores the URL being loaded so
 * getCurrentUrl can report it. shouldOverrideUrlLoading reads the first two query parameters of
 * any URL containing the banner prefix, decodes their values and passes them to the listener under
 * the keys "tid" and "tname".
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BannerWebViewClient extends WebViewClient {
	
	private Context context;
	private BannerWebListener listener;
	private String bannerUrlPrefix = "http://m.app.example/banner/tag?";

	public static final int TYPE_TAG = 0;
	
	private String currentUrl;
	
	private Map<String, String> tagParams; 
	
	
	public BannerWebViewClient(Activity context, BannerWebListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		listener.onPageLoadFinished(view, url);

	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Set at page start, not at finish, so getCurrentUrl reports the page still loading, and
		// it is null before the first load.
		currentUrl = url;
		listener.onPageLoadStarted(view, url, favicon);

	}
	
	public String getCurrentUrl() {
		return currentUrl;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if ( url.contains( bannerUrlPrefix ) ) {
			// Parameters are taken by position, not by name: "...tag?id=7&name=Art%20Club" gives
			// tid "7" and tname "Art Club", while a URL with fewer than two parameters or a
			// value-less pair fires nothing.
			String[] split = url.split("\\?");
			if ( split.length > 1 ) {
				String[] params = split[1].split("&");
				if ( params.length > 1 ) {
					String[] tagId = params[0].split("=");
					String[] tagName = params[1].split("=");
					tagParams = new HashMap<String, String>();
					if ( tagId.length > 1 && tagName.length > 1 ) {
						tagParams.put("tid", URLDecoder.decode( tagId[1] ));
						tagParams.put("tname", URLDecoder.decode( tagName[1] ));
						listener.onTagSelected(TYPE_TAG, tagParams);
					}
					
				}
			}
		}
		
		// Returning true for every URL means the WebView never follows a link itself, so links
		// without the banner prefix are simply not loaded.
		return true;
	}
	
	public static interface BannerWebListener {
		public void onTagSelected(int type, Map<String, String> params);

		// 网页加载
		public void onPageLoadStarted(WebView view, String url, Bitmap favicon);

		public void onPageLoadFinished(WebView view, String url);
	};

}
