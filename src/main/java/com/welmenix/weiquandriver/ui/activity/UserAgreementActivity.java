/*
 * Picks one of two bundled HTML pages by the "type" extra and shows it in a WebView under a
 * matching toolbar title.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.weiquandriver.R;

/**
 * Shows the user agreement (extra "type" 1) or the privacy policy (type 2) from the assets.
 */
public class UserAgreementActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // A missing extra defaults to 1, and any value other than 2, such as 3, falls back to the
        // user agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        setToolBarTitle(privacy ? "隐私政策" : "用户协议");
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(privacy ? "file:///android_asset/privacy_policy.html" : "file:///android_asset/user_agreement.html");
    }
}
