/*
 * Routes page navigations: tel, sms, mailto and other non-http links are handed to other apps
 * through view intents, while http and https URLs go through loadUrl, which on older API levels
 * reloads them with a Referer header. Any SSL error cancels the load.
 */
package com.belvaza.common.lib.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient 的增强处理类
 */
public class WebViewClientExpert extends WebViewClient {

    protected boolean loadUrl(WebView view, String url) {
        boolean success = true;
        // Below API 26 the URL is loaded here with the current page as Referer and true is
        // returned; from 26 on, false lets the WebView load it itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Map<String, String> mExtraHeaders = new HashMap<>();
            mExtraHeaders.put("Referer", view.getUrl());
            view.loadUrl(url, mExtraHeaders);
        } else {
            success = false;
        }
        return success;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        //  处理 拨打电话 发短信 发邮件等
        try {
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);

            } else if(!url.startsWith("http")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component lets the system resolve any app registered for the
                // scheme.
                intent.setComponent(null);
                view.getContext().startActivity(intent);

            } else if (url.startsWith("http")) {  //  只针对http或https请求
                result = loadUrl(view, url);
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = super.shouldOverrideUrlLoading(view, url);
        }

        return result;
    }
}
