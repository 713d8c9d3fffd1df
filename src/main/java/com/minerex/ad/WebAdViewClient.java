package com.minerex.ad;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for web ads. http and https links stay in the WebView, and other schemes go to an
 * external activity.
 */
class WebAdViewClient extends WebViewClient {

    final WebAdDownloader downloader;

    WebAdViewClient(WebAdDownloader downloader) {

        this.downloader = downloader;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (downloader.callback != null) {
            downloader.callback.onLoadFailed();
        }
        // Re-enables automatic image loading once the page has finished.
        if (!downloader.webView.getSettings().getLoadsImagesAutomatically()) {
            downloader.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any SSL error cancels the load instead of proceeding.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled = false;
        // The prefix match covers both http and https.
        if (url.startsWith("http")) {
            webView.loadUrl(url);
            handled = true;

        } else {
            try {
                webView.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                if (downloader.callback != null) {
                    downloader.callback.onClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true only for http URLs. For other schemes the WebView default handling still
        // runs after the intent is sent.
        return handled;
    }
}
