/*
 * Handles the reply to the detail request that GrabPackageManager.fetchPacketInfo sends. When the
 * activity is alive and the user has not closed the progress dialog, it closes the dialog and
 * opens the result dialog with status 2903 and the parsed details. A failure shows a short network
 * toast instead.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

class GetRedPacketListener implements HttpListener {

    final  GrabPackageManager manager;

    GetRedPacketListener(GrabPackageManager grabPackageManager) {
        manager = grabPackageManager;
    }

    @Override
    public void onResponse(Object result) {
        onRedPacketResponse((String)result);
    }

    public void onRedPacketResponse(String result) {
        // Cleared before the activity check, so a finished request, even one for a closed
        // activity, no longer blocks fetchPacketInfo.
        manager.fetching = false;

        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }

        if (manager.progressHidden) {
            return;
        }

        manager.dismissProgress();

        if (TextUtils.isEmpty(result)) {
            return;
        }

        DialogPackageInfoBean detail = DialogPackageParser.parse(result);

        if (detail != null) {
            manager.showResultDialog(2903, detail);
        }

    }

    @Override
    public void onFailure(HttpError e) {
        manager.fetching = false;

        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }

        manager.dismissProgress();
        ToastUtils.showShort(manager.activity, "网络不太好~");
    }
}
