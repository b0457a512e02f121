/*
 * Opens the URL passed in the "url" extra inside a JavaScript-enabled web view and sends the
 * user's token as a request header on the first load. onCreate closes the screen when the url is
 * empty, sets the optional title and the web settings, and then calls load2Web. The toolbar home
 * button and the hardware back key both step back through the page history before leaving the
 * screen.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.observablewebview.ObservableScrollViewCallbacks;
import com.welmenix.observablewebview.ObservableWebView;
import com.welmenix.observablewebview.ScrollState;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;

import java.util.HashMap;

public class WebViewActivity extends BaseToolBarActivity implements ObservableScrollViewCallbacks {

    @BindView(R.id.webview)
    ObservableWebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (StringUtil.isEmpty(url)) {
            finish();
            return;
        }

        String title = intent.getStringExtra("title");
        if (!StringUtil.isEmpty(title)) {
            setToolBarTitle(title);
        }

        // DOM storage and database are enabled along with JavaScript. A wide viewport with
        // single-column layout fits pages to the screen width.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 关闭WebView自带的缩放机制
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        mWebview.setScrollViewCallbacks(this);

        load2Web(url);
    }

    private void load2Web(String url) {
        // Only this first request carries the token header map. Links followed through the client
        // below are loaded with loadUrl(url) and no extra headers.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserInfoManager.getInstance().getToken());
        mWebview.loadUrl(url, map);
        // The client is set after loadUrl is issued. Returning true keeps every navigation under
        // this code: URLs containing community_info.html are not loaded at all, and all others
        // load in this same view.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                Log.d("PersonIndexActivity", url);
                if (!url.contains("community_info.html")) {
                    mWebview.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        });
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Feeds the current scroll offset into onScrollChanged after the state is restored.
        onScrollChanged(mWebview.getCurrentScrollY(), false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back one page when there is history. Otherwise it finishes the activity and
        // still passes the item to super.
        if (id == android.R.id.home) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while there is page history. On the first page the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
