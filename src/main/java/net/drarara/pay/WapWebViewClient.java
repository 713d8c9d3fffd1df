/*
 * Decides how WebViewWapPayActivity handles each navigation. URLs starting with newcapecpay carry
 * the payment result, platformapi startApp URLs go to another app through openIntentUrl, and all
 * others load normally. Any SSL error cancels the load without reporting a result.
 */
package net.drarara.pay;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.drarara.pay.utils.LogUtil;

public class WapWebViewClient extends WebViewClient {
    final WebViewWapPayActivity activity;

	public WapWebViewClient(WebViewWapPayActivity activity) {
		this.activity = activity;
	}

	@Override public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("xq_drarara_pay", activity.tag + ",shouldOverrideUrlLoading url:" + url);
        if (url.startsWith("newcapecpay")) {
            LogUtil.d("xq_drarara_pay", activity.tag + ",WapPayResult url:" + url);
            String paySuccess=Uri.parse(url).getQueryParameter("result");
            if("true".equals(paySuccess)){
                activity.setPayResult("2");
            }else{
                activity.setPayResult("1");
            }
            // The view is hidden because returning false lets it keep loading the result URL while
            // the activity finishes.
            activity.webView.setVisibility(View.INVISIBLE);
            return false;
        } else if (url.contains("platformapi/startApp")) {
            activity.openIntentUrl(url);
        } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp")) {
            activity.openIntentUrl(url);
        }else {
            LogUtil.d("xq_drarara_pay", activity.tag + ",HandleUrlCall ==true");
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Both startApp branches reach this line, which tells the WebView not to load the URL
        // itself.
        return true;

	}
}
