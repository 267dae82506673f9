/*
 * Builds a WebView setup with a fluent call chain. A new configurer applies nothing until
 * enableDefaultSettings(true). apply then turns on JavaScript, DOM storage, wide viewport and
 * overview mode in the view's settings.
 */
package com.ss.union.game.sdk.base.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies the SDK's WebView settings.
 */
public class WebViewConfigurer {
    private boolean defaultSettings;

    public static WebViewConfigurer with(Context context) {
        return new WebViewConfigurer();
    }

    public WebViewConfigurer enableDefaultSettings(boolean enable) {
        defaultSettings = enable;
        return this;
    }

    public void apply(WebView webView) {
        // With defaults off, apply leaves the WebView's settings exactly as they were.
        if (!defaultSettings) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
