/*
 * Runs a payment page in a WebView and checks the outcome by requesting the wallet before the page
 * may close. The page script calls JSRechargeInterface: onSuccess leads to code 0 and onFailed to
 * code 1. Loading the site's return page also gives code 0. Calling finish while finishAllowed is
 * false gives code 2 and does not close the activity. Each code goes to onPaymentComplete, which
 * shows a progress dialog and passes the code to H5PaymentResultListener along with the wallet
 * request.
 */
package com.bralefen.sdk.hjpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.bralefen.views.ProgressDialog;
import com.bralefen.views.WebViewEx;

/**
 * <p>
 * 提供特殊处理：
 * <ol>
 * <li>
 * 接收js返回码，处理支付结果</li>
 * </ol>
 *
 */
public class H5PaymentActivity extends ActivityH5Inner {

    /**
     * Starts false. While it is false, finish does not close the activity, and nothing in this
     * file sets it to true.
     */
    boolean finishAllowed;

    /**
     * Created on the first check and reused for every later one.
     */
    ProgressDialog progressDialog;

    @Override
    protected WebViewClient createWebViewClient() {
        PaymentWebViewClient wvClient = new PaymentWebViewClient(webView);
        return wvClient;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering under the name "JSRechargeInterface" lets the page script call onSuccess and
        // onFailed. The user agent gains a suffix of the form " bralefen_client/" followed by the
        // SDK version name.
        webView.addJavascriptInterface(
                new JSRechargeInterface(),
                "JSRechargeInterface");
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " bralefen_client/" + AppEnv.getSDKVersionName());

        EventAgentWrapper.onEvent(this, "payment_enter");
    }

    /**
     * Back presses and other calls to finish start a wallet check with code 2 instead of closing.
     * Each repeated call starts another check.
     */
    @Override
    public void finish() {
        if (!finishAllowed) {
            onPaymentComplete(2);
        } else {
            super.finish();
        }
    }

    /**
     * The dialog is shown before its text is set, and the wallet request is made after both. The
     * listener gets this activity and the result code: 0 for success, 1 for failure, 2 for finish.
     */
    private void onPaymentComplete(int result) {
        LogUtils.d(H5PaymentActivity.class.getSimpleName(), "onPaymentComplete result=", result);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
        progressDialog.setText(getString(R.string.hj_ui_payment_result_checking));

        // 开始校验
        UserHttpManager2.getInstance().getWallet(new H5PaymentResultListener(this, result));
    }

    private class PaymentWebViewClient extends WebClient {

        public PaymentWebViewClient(WebViewEx wevView) {
            super(wevView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The return page means the payment went through: one check with code 0, which closes
            // the page once the wallet answers.
            if (!TextUtils.isEmpty(url) && url.contains("http://www.bralefen.com/")) {
                onPaymentComplete(0);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // WeChat pay links are sent to the app only when it is installed. Otherwise they fall
            // through to the base client, just like any other URL.
            if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
                boolean isWXAppInstalled = Utils.isWXAppInstalled(H5PaymentActivity.this);

                LogUtils.d(H5PaymentActivity.class.getSimpleName(), "shouldOverrideUrlLoading isWXAppInstalled=" + isWXAppInstalled);

                if (isWXAppInstalled) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * JavaScript bridge methods run on a WebView thread, so each one moves to the UI thread before
     * touching dialogs. KeepProguard is implemented so the bridge methods keep their names.
     */
    public class JSRechargeInterface implements KeepProguard {

        @JavascriptInterface
        public void onSuccess(long trans_id, long current_coin) {
            LogUtils.d(H5PaymentActivity.class.getSimpleName(), "JSRechargeInterface onSuccess");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPaymentComplete(0);
                }
            });
        }

        @JavascriptInterface
        public void onFailed(int errCode, String errMsg) {
            // errCode and errMsg are only logged, and every failure maps to code 1.
            LogUtils.d(H5PaymentActivity.class.getSimpleName(), "JSRechargeInterface onFailed, errCode=" + errCode + ", errMsg=" + errMsg);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPaymentComplete(1);
                }
            });
        }

    }

}
