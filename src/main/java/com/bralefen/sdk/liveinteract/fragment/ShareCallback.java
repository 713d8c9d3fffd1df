package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

/**
 * The host app's answer to a share of the room: a failure with a message is shown.
 */
class ShareCallback implements PartnerResultCallback<Object> {

    final BaseInteractFragment fragment;

    ShareCallback(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int errno, String msg) {
        if (fragment.isAdded() && !TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(fragment.getActivity(), msg);
        }
    }
}
