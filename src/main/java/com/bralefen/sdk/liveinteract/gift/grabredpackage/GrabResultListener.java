/*
 * Handles the reply to the grab request from GrabPackageManager.grabPacket. Once the activity is
 * known to be alive, it clears the manager's grabbing flag. If the user already closed the
 * progress dialog it only dismisses it; otherwise it parses a DialolgGrabBean and branches on
 * errno to a toast, the result dialog or a follow-up detail fetch.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.parser.BeanParser;

class GrabResultListener implements HttpListener {
    final GrabPackageManager manager;

    GrabResultListener(GrabPackageManager grabPackageManager) {
        manager = grabPackageManager;
    }

    @Override
    public void onResponse(Object result) {
        onGrabResponse((String)result);
    }

    public void onGrabResponse(String result) {
        LogUtils.d("GradPackageManager", "StartGrabPackageInfo:onResponse:data:", result);
        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }

        manager.grabbing = false;

        // progressHidden true means the user closed the loading dialog, so the outcome is dropped.
        if (manager.progressHidden) {
            manager.dismissProgress();
            return;
        }

        if (TextUtils.isEmpty(result)) {
            return;
        }

        BeanParser<DialolgGrabBean> parser =
                new BeanParser<DialolgGrabBean>();

        DialolgGrabBean grabInfo = parser.parse(result, DialolgGrabBean.class);

        LogUtils.d("GradPackageManager", "StartGrabPackageInfo:onResponse:", "grabInfo:", grabInfo);

        if (grabInfo != null) {
            // 2901 and 2904 both end with a toast saying the packet does not exist or has expired.
            if (grabInfo.errno == 2901) {
                ToastUtils.showShort(manager.activity, "红包不存在~");
                manager.dismissProgress();
                return;
            }

            if (grabInfo.errno == 2904) {
                ToastUtils.showShort(manager.activity, "红包已过期~");
                manager.dismissProgress();
                return;
            }

            if (grabInfo.errno == 2902) {
                manager.dismissProgress();
                manager.showResultDialog(2902, null);
                return;
            }

            // The progress dialog stays open here. fetchPacketInfo(false) adds no second one, and
            // GetRedPacketListener closes it and shows the details.
            if (grabInfo.errno == 2903) {
                manager.fetchPacketInfo(false);
                return;
            }

            // On success the wallet is reloaded in the background while the result dialog opens
            // with status 0 and no details.
            if (grabInfo.errno == 0) {
                manager.refreshWallet();
                manager.dismissProgress();
                manager.showResultDialog(0, null);
                return;
            }
        }
    }

    @Override
    public void onFailure(HttpError e) {
        LogUtils.d("GradPackageManager", "StartGrabPackageInfo:onFailure:e:", e);
        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }

        manager.grabbing = false;

        if (manager.progressHidden) {
            manager.dismissProgress();
            return;
        }

        manager.dismissProgress();
        ToastUtils.showShort(manager.activity, "网络不太好~");
    }
}
