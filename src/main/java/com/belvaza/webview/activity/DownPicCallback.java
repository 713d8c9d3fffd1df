package com.belvaza.webview.activity;

import com.belvaza.web.api.DownPicUtil;

/** Tells the user where the long-pressed picture was saved, or that it could not be. */
class DownPicCallback implements DownPicUtil.DownFinishListener {
    final WXWebViewActivity activity;

    DownPicCallback(WXWebViewActivity activity) {
        this.activity = activity;
    }

    public void getDownPath(String path) {
        activity.showToast(path == null ? "图片保存失败" : "图片已保存到" + path);
    }
}
