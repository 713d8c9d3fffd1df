package com.belvaza.interest.activity;

import com.belvaza.social.share.SocialShareBean;
import com.belvaza.social.share.SocialShareHandler;
import com.belvaza.social.share.SocialShareManager;
import com.belvaza.ui.widget.BottomMenuDialog;
import com.quanotra.MobileCampus.zzu.R;

/** Shares the circle to the chosen platform. */
class InterestMenuListener implements BottomMenuDialog.OnShareListener {
    final InterestHomeActivity activity;

    InterestMenuListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    private void share(SocialShareHandler handler) {
        String title = String.format(InterestHomeActivity.SHARE_TOPIC_TEXT_FORMAT, activity.detail.getName());
        String url = activity.getAppPreference().getBbsBaseUrl() + "circle/detail.action?id=" + activity.circleId;
        activity.share(handler, new SocialShareBean(title, InterestHomeActivity.SHARE_DEFAULT_TEXT, R.drawable.icon_default_picture, url));
    }

    public void onShareToWeixin() {
        share(SocialShareManager.weixin(activity));
    }

    public void onShareToCircle() {
        share(SocialShareManager.weixinCircle(activity));
    }

    public void onShareToQQ() {
        share(SocialShareManager.qq(activity));
    }

    public void onShareToQzone() {
        share(SocialShareManager.qzone(activity));
    }

    public void onShareToSinaWb() {
        share(SocialShareManager.sinaWeibo(activity));
    }
}
