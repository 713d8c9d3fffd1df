package com.minerex.ad;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.minerex.extlib.client.core.ClientEnv;

/** Runs a web ad page in a WebView; a download the page starts goes to the system's downloads, and the page closes. */
public class WebAdDownloader implements DownloadListener {

    public interface WebAdCallback {
        void onSetup();

        void onLoadFailed();

        void onClose();
    }

    final WebView webView;
    final WebAdCallback callback;

    public WebAdDownloader(WebView webView, WebAdCallback callback) {
        this.webView = webView;
        this.callback = callback;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        webView.setWebViewClient(new WebAdViewClient(this));
        webView.setDownloadListener(this);
        if (callback != null) {
            callback.onSetup();
        }
    }

    public void load(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ClientEnv.getInstance().downloadApp(url, android.net.Uri.parse(url).getLastPathSegment(), 0, "web");
        if (callback != null) {
            callback.onClose();
        }
    }
}
