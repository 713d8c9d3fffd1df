package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.webview.activity.WXWebViewActivity;

/** The school's own bind page: opened in the web view in place of this form; without one the form shows. */
class SpecialPageCallback extends TextTaskCallback<DefaultResResult> {
    final EcardBindActivity activity;

    SpecialPageCallback(final EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(final String s) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(final DefaultResResult result) {
        String url = result == null || result.getData() == null ? null : JSONObject.parseObject(result.getData()).getString("url");
        if (url == null) {
            failed(null);
            return;
        }
        WXWebViewActivity.launch(activity, activity.getString(com.quanotra.MobileCampus.zzu.R.string.bind_ecard_title), url);
        activity.finish();
    }

    @Override
    protected void failed(final String s) {
        activity.bindCardLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
