/*
 * On a long press in the web view, offers to save a pressed image. A confirmation goes to
 * SaveImageClickListener, which carries the hit-test result on to the activity's download.
 */
package com.belvaza.webview.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ImageLongClickListener implements View.OnLongClickListener {
    final WXWebViewActivity activity;
    final WebView webView;

    ImageLongClickListener(WXWebViewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public boolean onLongClick(View v) {
        boolean result = false;
        if (((WebView) v).getHitTestResult() != null) {
            WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
            // Types 5 and 8 are WebView.HitTestResult.IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE, the
            // only cases that open the dialog. Any other press returns false, so default
            // long-press handling continues.
            if (hitTestResult.getType() == 5 || hitTestResult.getType() == 8) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("提示");
                builder.setMessage("保存图片到本地");
                builder.setPositiveButton("确认", new SaveImageClickListener(this, hitTestResult));
                builder.setNegativeButton("取消", new DialogCancelListener(this));
                builder.create().show();
                result = true;
            }
        }
        return result;
    }
}
