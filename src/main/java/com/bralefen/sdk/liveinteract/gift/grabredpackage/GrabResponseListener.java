/*
 * HTTP callback for the grab request that hands the string body back to GrabPackageDialog. It acts
 * only while the fragment is still added. It then clears the requesting flag, shows a network
 * toast for an empty body or a failure, and otherwise passes the parsed detail to showReceivers.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

class GrabResponseListener implements HttpListener {
    final GrabPackageDialog dialog;

    GrabResponseListener(GrabPackageDialog dialog) {
        this.dialog = dialog;
    }

    public void handleResponse(String response) {
        if (dialog.isAdded()) {
            dialog.requesting = false;
            if (TextUtils.isEmpty(response)) {
                ToastUtils.showShort(dialog.getActivity(), "网络不太好~");
            } else {
                DialogPackageInfoBean detail = DialogPackageParser.parse(response);
                // A body that DialogPackageParser does not turn into a detail is dropped with no
                // message, though the flag is already cleared.
                if (detail != null) {
                    dialog.detail = detail;
                    dialog.showReceivers(detail.receivers);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpError error) {
        if (dialog.isAdded()) {
            dialog.requesting = false;
            ToastUtils.showShort(dialog.getActivity(), "网络不太好~");
        }
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((String) result);
    }

}
