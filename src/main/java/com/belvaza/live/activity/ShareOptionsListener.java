/*
 * Turns a choice in the share dialog into a share. The constructor fixes the title, text and image
 * once from the activity. Each target method builds the same SocialShareBean with the activity's
 * share URL, gets a handler for that target from SocialShareFactory and passes both to share.
 * Every outcome goes to a ShareResultListener, which closes the activity.
 */
package com.belvaza.live.activity;

import com.belvaza.social.share.SocialShareBean;
import com.belvaza.social.share.SocialShareFactory;
import com.belvaza.social.share.SocialShareHandler;
import com.belvaza.ui.widget.BottomMenuDialog;

class ShareOptionsListener implements BottomMenuDialog.OnShareListener {

    final LiveShareActivity activity;
    String shareTitle;
    String shareContent;
    Object shareImage;

    ShareOptionsListener(LiveShareActivity activity) {
        this.activity = activity;
        // The title wraps the live topic in corner brackets; the topic is read here, so it must be
        // set before this listener is built, and a null topic becomes the text "null" through
        // string concatenation.
        shareTitle = "「" + activity.shareLiveTopic + "」正在直播，大学新鲜事，引爆全宇宙！";
        shareContent = "忍不住分享给你的「大学直播间」";
        // Holds either a URL string or a drawable id, depending on whether an image URL was passed
        // to the activity.
        shareImage = activity.getShareImage();
    }

    private void share(SocialShareHandler shareHandler, SocialShareBean shareBean) {
        // Each share gets a fresh result listener tied to this options listener, so it can reach
        // the activity to toast and finish.
        shareHandler.share(shareBean, new ShareResultListener(this));
    }

    @Override
    public void onShareToCircle() {
        // The share URL is read at click time rather than in the constructor.
        SocialShareBean shareBean = new SocialShareBean(shareTitle, shareContent, shareImage, activity.shareUrl);
        SocialShareHandler shareHandler = SocialShareFactory.createCircleHandler(activity.activity);
        share(shareHandler, shareBean);

    }

    @Override
    public void onShareToQQ() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, shareContent, shareImage, activity.shareUrl);
        SocialShareHandler shareHandler = SocialShareFactory.createQQHandler(activity.activity);
        share(shareHandler, shareBean);

    }

    @Override
    public void onShareToQzone() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, shareContent, shareImage, activity.shareUrl);
        SocialShareHandler shareHandler = SocialShareFactory.createQzoneHandler(activity.activity);
        share(shareHandler, shareBean);

    }

    @Override
    public void onShareToSinaWb() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, shareContent, shareImage, activity.shareUrl);
        SocialShareHandler shareHandler = SocialShareFactory.createSinaWbHandler(activity.activity);
        share(shareHandler, shareBean);

    }

    @Override
    public void onShareToWeixin() {
        SocialShareBean shareBean = new SocialShareBean(shareTitle, shareContent, shareImage, activity.shareUrl);
        SocialShareHandler shareHandler = SocialShareFactory.createWeixinHandler(activity.activity);
        share(shareHandler, shareBean);
    }
}
