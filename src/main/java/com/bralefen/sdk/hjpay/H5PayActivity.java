/*
 * Hosts a charge page in a WebView and hands WeChat pay links to the WeChat app through a view
 * intent. When the app is installed, the launch sets wxLaunched, the next onPause turns that into
 * hasPayStarted, and each later onResume shows a dialog asking about the result. When a page under
 * the site's return prefix starts loading, the activity closes and postPayResult posts a
 * successful H5ChargeEvent. PaymentActivity in this document subscribes to that event and starts
 * its result check.
 */
package com.bralefen.sdk.hjpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjbaseui.dialog.TipDialog;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;
import com.bralefen.views.WebViewEx;

/**
 * 充值支付中间页
 * <p>
 * 提供特殊处理：
 * <ol>
 * <li>
 * 拦截微信支付时请求，拉起微信APP支付</li>
 * <li>
 * 微信支付成功后，接收到回调，发送{@link H5ChargeEvent}事件。</li>
 * </ol>
 *
 */
public class H5PayActivity extends ActivityH5Inner {

    /**
     * Static, so every instance shares this handler. It is bound to the main looper, so tasks
     * posted to it run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * for pay dialog
     */
    private TipDialog resultDialog = null;

    /**
     * 在返回到SDK之前，是否已经拉起了微信APP
     */
    boolean wxLaunched = false;
    /**
     * 在返回到SDK之前，微信支付是否已经开始
     */
    private boolean hasPayStarted = false;

    /**
     * In this file it is only called with true, from the return-page branch. PaymentActivity's
     * subscriber starts a result check on true and shows a failure toast on false.
     */
    void postPayResult(boolean success) {
        LogUtils.d(H5PayActivity.class.getSimpleName(), "onPayFinish:success:", success);
        H5ChargeEvent event = new H5ChargeEvent();
        event.success = success;
        EventBusManager.post(event);
    }

    /**
     * The overrides in PayWebViewClient only take effect because this client replaces the base one
     * for webView.
     */
    @Override
    protected WebViewClient createWebViewClient() {
        PayWebViewClient client = new PayWebViewClient(webView);
        return client;
    }

    /**
     * A pause counts as the start of payment only if a WeChat launch came first. A pause with no
     * launch leaves hasPayStarted false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wxLaunched) {
            hasPayStarted = true;
        }
    }

    /**
     * The dialog is built and shown only on the first resume after payment starts. On later
     * resumes the same instance is shown again if it is hidden. Outside touches do not cancel it,
     * so the user has to choose one of its buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.d(H5PayActivity.class.getSimpleName(), "onResume:mHasPayStarted:", hasPayStarted);
        if (hasPayStarted) {
            if (resultDialog == null) {
                resultDialog = new TipDialog(this);
                resultDialog.hideTitle();
                resultDialog.setContent(getString(R.string.hj_ui_payment_result_query_title_weixin));
                resultDialog.setConfirmText(getString(R.string.hj_ui_payment_result_query_ok));
                resultDialog.setCancelText(getString(R.string.hj_ui_payment_result_query_cancel));
                resultDialog.setCanceledOnTouchOutside(false);

                H5PayDialogListener listener = new H5PayDialogListener(H5PayActivity.this);
                resultDialog.setListener(listener);
                resultDialog.show();
            } else {
                if (!resultDialog.isShowing()) {
                    resultDialog.show();
                }
            }
        }
    }

    class PayWebViewClient extends WebClient {
        final H5PayActivity activity = H5PayActivity.this;

        public PayWebViewClient(WebViewEx wevView) {
            super(wevView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LogUtils.d(H5PayActivity.class.getSimpleName(), "onPageStarted:url:", url);

            // Matching is by substring, so any URL that contains the return prefix counts. finish
            // only schedules the close, so the event is still posted after it.
            if (!TextUtils.isEmpty(url) && url.contains("http://www.bralefen.com/")) {
                finish();
                postPayResult(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean overrideUrl = false;

            LogUtils.d(H5PayActivity.class.getSimpleName(), "shouldOverrideUrlLoading:url:" + url);

            // Returning true stops the WebView from loading the weixin scheme itself.
            if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
                overrideUrl = true;

                boolean isWXAppInstalled = Utils.isWXAppInstalled(H5PayActivity.this);

                LogUtils.d(H5PayActivity.class.getSimpleName(), "shouldOverrideUrlLoading:isWXAppInstalled:" + isWXAppInstalled);

                // Only an installed WeChat sets wxLaunched, so a pause without WeChat never leads
                // to the result dialog. A task is also posted to run on the main handler one
                // second later.
                if (isWXAppInstalled) {
                    wxLaunched = true;
                    mainHandler.postDelayed(new ResetFlagTask(this), 1000);
                }

                // The view intent is started whether or not the install check passed.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                // Every other URL goes to the base client's handling.
                overrideUrl = super.shouldOverrideUrlLoading(view, url);
            }

            return overrideUrl;
        }

    }

}
