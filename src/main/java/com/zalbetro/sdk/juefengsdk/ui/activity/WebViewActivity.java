/*
 * Full-screen page host whose outcome reaches the launching activity only through setResult: the
 * JavaScript methods below set 300 or 400, while leaving by back or close keeps the default
 * canceled result.
 */
package com.zalbetro.sdk.juefengsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;

/**
 * 显示平台的H5页面（URL，微信支付为wxUrl）；以?结尾的页面地址带上登录的token。
 * 页面通过js对象jfsdk关闭本页（closeTag为close时）或报告微信支付结果（成功300带orderId，失败400）。
 */
public class WebViewActivity extends Activity {

    private String closeTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeTag = getIntent().getStringExtra("closeTag");
        String url = getIntent().getStringExtra("URL");
        if (url == null) {
            url = getIntent().getStringExtra("wxUrl");
        }
        // A URL ending in ? gets token= and the saved session appended; a URL with other query
        // text is loaded unchanged.
        if (url.endsWith("?")) {
            url = url + "token=" + UserPrefs.getSession();
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Only methods marked @JavascriptInterface are reachable from the page, and they run on a
        // WebView background thread rather than the main thread.
        webView.addJavascriptInterface(this, "jfsdk");
        setContentView(webView);
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void close() {
        if ("close".equals(closeTag)) {
            finish();
        }
    }

    @JavascriptInterface
    public void paySuccess(String orderId) {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        setResult(300, data);
        finish();
    }

    @JavascriptInterface
    public void payFailed() {
        setResult(400);
        finish();
    }
}
