/*
 * Builds share content from a finished page's query string and opens the activity's share dialog.
 * The parameter names, parsed URI and URL are captured when the page finishes loading.
 */
package com.belvaza.webview.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.social.share.SocialShareBean;

import java.util.Set;

class ShareClickListener implements View.OnClickListener {
    final WXWebViewActivity activity;
    final Set queryParamNames;
    final String url;
    final Uri uri;

    ShareClickListener(WXWebViewActivity activity, Set set, Uri uri, String str) {
        this.activity = activity;
        this.queryParamNames = set;
        this.uri = uri;
        this.url = str;
    }

    public void onClick(View view) {
        String title = "";
        String content = "";
        Integer logo = Integer.valueOf(R.drawable.icon_default_picture);
        // Checking the names first keeps the empty starting values when a parameter is absent.
        if (this.queryParamNames.contains(WXWebViewActivity.TITLE_KEY)) {
            title = this.uri.getQueryParameter(WXWebViewActivity.TITLE_KEY);
        }
        if (this.queryParamNames.contains(WXWebViewActivity.CONTENT_KEY)) {
            content = this.uri.getQueryParameter(WXWebViewActivity.CONTENT_KEY);
        }
        // isEmpty covers both null and empty text, so a parameter present without a value also
        // falls back to the fixed default text.
        if (TextUtils.isEmpty(title)) {
            title = "嗨，我在星光学苑发现了一个好东西，你也来看看吧";
        }
        if (TextUtils.isEmpty(content)) {
            content = "来自星光学苑的分享";
        }
        this.activity.showShareDialog(new SocialShareBean(title, content, logo, this.url));
    }
}
