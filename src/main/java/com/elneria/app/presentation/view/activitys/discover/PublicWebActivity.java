/*
 * Shows an external web page in a WebView: initData reads the url and name extras and sets the
 * title, and loadData loads that url, so initData must run first. initViews configures the WebView
 * and creates the BannerWebViewClient that initListeners attaches, together with a chrome client
 * and a navigation listener. The client reports back through the BannerWebListener methods, of
 * which only onTagSelected acts.
 */
package com.elneria.app.presentation.view.activitys.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.presentation.view.activitys.BaseActivity;

import java.util.Map;

/**
 * <code>PublicWebActivity</code>
 * 打开外链网页
 *
 */
public class PublicWebActivity extends BaseActivity implements BannerWebViewClient.BannerWebListener {

    /**
     * Intent extra keys read by initData; callers put the page address under url and the title
     * under name.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_NAME = "name";
    @ViewInject(id = R.id.home_details_webview)
    private WebView webView;
    private BannerWebViewClient webViewClient;
    @ViewInject(id = R.id.loading)
    ProgressBar progressBar;
    @ViewInject(id = R.id.public_webtitle)
    private NavigationView navigationView;
    private String url;
    private String title;

    @Override
    public void initViews() {
        // Enables JavaScript, window opening by script, DOM storage, databases and the app cache,
        // turns off file access and renders in software; the client is created here so that
        // initListeners can attach it.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewClient = new BannerWebViewClient(this, this);
    }

    @Override
    public void initListeners() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new PublicWebChromeClient(this));
        navigationView.setOnBaseNavListener(new PublicWebNavListener(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_NAME);
        navigationView.setTitle(title);
    }

    @Override
    public void loadData() {
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_web_layout;
    }

    @Override
    public void onPageLoadStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public void onPageLoadFinished(WebView webView, String url) {

    }

    /**
     * Type 0 opens tag detail with the tid and tname params; other types are ignored.
     */
    @Override
    public void onTagSelected(int type, Map<String, String> params) {
        if (type == 0) {
            ActivityUtils.startTagDetailActivity(this, params.get("tid"), params.get("tname"));
        }
    }
}
