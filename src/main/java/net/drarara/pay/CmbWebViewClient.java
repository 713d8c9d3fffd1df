package net.drarara.pay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import net.drarara.pay.utils.LogUtil;

public class CmbWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    public CmbWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means a page with a certificate error is never shown, and nothing is reported
        // to the activity.
        handler.cancel();
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("xq_drarara_pay",
                activity.className + ",shouldOverrideUrlLoading url:" + url);

        // A new helper is built on every navigation and given activity.webView rather than the
        // view argument.
        CMBKeyboardFunc bocKeyboard = new CMBKeyboardFunc(activity);
        if (url.startsWith("http://newcapecpay/cmbpay")) {
            LogUtil.d("xq_drarara_pay", activity.className + ",cmbResult url:" + url);
            activity.onPayResult("2");
            // Returning false still lets the WebView load the result URL after onPayResult has
            // run.
            return false;
        } else if (!bocKeyboard.HandleUrlCall(activity.webView, url)) {
            LogUtil.d("xq_drarara_pay", activity.className + ",HandleUrlCall ==false");
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            LogUtil.d("xq_drarara_pay", activity.className + ",HandleUrlCall ==true");
            return true;
        }
    }
}
