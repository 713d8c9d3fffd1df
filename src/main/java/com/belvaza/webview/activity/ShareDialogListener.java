/*
 * Bridges the bottom share menu to SocialShareManager. Each callback picks one platform and shares
 * the same bean, reporting the outcome through the activity's shareListener.
 */
package com.belvaza.webview.activity;

import com.belvaza.social.share.SocialShareBean;
import com.belvaza.social.share.SocialShareManager;
import com.belvaza.ui.widget.BottomMenuDialog;

class ShareDialogListener implements BottomMenuDialog.OnShareClickListener {
    /**
     * The activity is both the context given to each platform factory and the owner of the shared
     * result listener.
     */
    final WXWebViewActivity activity;
    final SocialShareBean socialShareBean;

    ShareDialogListener(WXWebViewActivity activity, SocialShareBean socialShareBean) {
        this.activity = activity;
        this.socialShareBean = socialShareBean;
    }

    /**
     * The five handlers differ only in the factory called. Results from any platform reach
     * ShareResultListener through activity.shareListener.
     */
    public void onShareToWeixin() {
        SocialShareManager.weixin(this.activity).share(this.socialShareBean, this.activity.shareListener);
    }

    public void onShareToSinaWb() {
        SocialShareManager.sinaWeibo(this.activity).share(this.socialShareBean, this.activity.shareListener);
    }

    public void onShareToQzone() {
        SocialShareManager.qzone(this.activity).share(this.socialShareBean, this.activity.shareListener);
    }

    public void onShareToQQ() {
        SocialShareManager.qq(this.activity).share(this.socialShareBean, this.activity.shareListener);
    }

    public void onShareToCircle() {
        SocialShareManager.weixinCircle(this.activity).share(this.socialShareBean, this.activity.shareListener);
    }
}
